/*
 * A no-argument Kotlin function over a DefinitionViewerActivity. Kind 0 creates a
 * LifecycleAwareDisposable for it, and any other kind reads the "Content" string from its launch
 * intent.
 */
package app.dialog2;

import android.os.BaseBundle;

import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewerLazyValue extends Lambda
	implements Function0 {
	public final int kind;
	public final DefinitionViewerActivity activity;

	public ViewerLazyValue(DefinitionViewerActivity activity, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return new LifecycleAwareDisposable(this.activity);
			default: {
				BaseBundle extras = this.activity.getIntent().getExtras();
				// String.valueOf turns a missing bundle or key into the text "null", never a null
				// reference.
				return String.valueOf(extras != null ? extras.getString("Content") : null);
			}
		}
	}
}
