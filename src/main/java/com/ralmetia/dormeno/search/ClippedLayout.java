package com.ralmetia.dormeno.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralmetia.dormeno.R;

/**
 * Frame layout that paints a background with rounded top corners behind its children.
 */
public final class ClippedLayout extends FrameLayout {

    public final Paint paint;
    public final Path clipPath;
    public final RectF bounds;
    public final float[] radii;

    public ClippedLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        paint = new Paint();
        clipPath = new Path();
        bounds = new RectF();
        // Eight values are x/y radius pairs for top-left, top-right, bottom-right, bottom-left; 40
        // pixels on top, none at the bottom.
        radii = new float[]{40f, 40f, 40f, 40f, 0f, 0f, 0f, 0f};

        // Without this a FrameLayout skips onDraw and no background would be painted.
        setWillNotDraw(false);

        // Fill with the search list background color
        paint.setAntiAlias(true);
        paint.setColor(
                ctx.getResources().getColor(R.color.search_list_bg)
        );
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The canvas uses the view's own coordinates, so the shape starts at 0, 0.
        bounds.set(0, 0, r - l, b - t);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Reset first, or each draw would add another rectangle to the path.
        clipPath.reset();

        // Build the rounded path (radii in pixels); only the top corners are rounded
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);

        // Draw the rounded background
        canvas.drawPath(clipPath, paint);

        // Then draw the layout's own content above it
        super.onDraw(canvas);
    }
}
