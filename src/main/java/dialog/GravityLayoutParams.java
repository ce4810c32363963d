/*
 * Margin layout params with an extra gravity field, which is read from XML, set to a default,
 * copied, or reset to 0 depending on the constructor.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
	public int gravity;

	public GravityLayoutParams(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		this.gravity = 0;
		TypedArray a = ctxt.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.ActionBarLayout);
		this.gravity = a.getInt(0, 0);
		a.recycle();
	}

	public GravityLayoutParams() {
		super(-2, -2);
		this.gravity = 8388627;
	}

	/**
	 * Only this overload keeps gravity; the ViewGroup.LayoutParams overload resets it to 0.
	 */
	public GravityLayoutParams(GravityLayoutParams source) {
		super(source);
		this.gravity = 0;
		this.gravity = source.gravity;
	}

	public GravityLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
		this.gravity = 0;
	}
}
