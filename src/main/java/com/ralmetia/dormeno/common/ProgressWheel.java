/*
 * Draws a progress indicator: a three-quarter ring rotated by progressAngle, with text centred
 * inside it. The view starts GONE. start shows it and, on the first call, sends message 0 to the
 * WeakDialogHandler. stop clears isSpinning, blanks the text and hides the view.
 */
package com.ralmetia.dormeno.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dialog.WeakDialogHandler;

/**
 * A spinning arc with an optional line of text in its middle, shown while spinning; the handler
 * advances the arc every delayMillis.
 */
public class ProgressWheel extends View {
    public boolean isSpinning;
    public int progressAngle;
    public int spinSpeed = 6;
    public int delayMillis = 16;
    public final WeakDialogHandler handler = new WeakDialogHandler(this);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp: at density 2 the ring is 8 px thick and the text is 24 px.
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(0xFF3F7FBF);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF202020);
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
        // Only the first start sends a message, so repeated calls do not queue extra ones.
        if (!isSpinning) {
            isSpinning = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        isSpinning = false;
        text = "";
        setVisibility(GONE);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        // Insetting by the full stroke width keeps the ring inside the view, because the stroke is
        // drawn on both sides of its path.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Angle 0 is three o'clock, so -90 starts the arc at twelve; the 270-degree sweep leaves a
        // quarter gap that turns as progressAngle grows.
        canvas.drawArc(bounds, progressAngle - 90, 270, false, arcPaint);
        // This centres the text vertically: with height 100, ascent -11 and descent 3, the
        // baseline is (100 + 11 - 3) / 2 = 54.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
