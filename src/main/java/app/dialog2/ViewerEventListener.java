package app.dialog2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ProgressWheel;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import app.ui.binding.PlayerControlsBinding;
import app.events.EventBus;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.webview.DefinitionLoadProgress;
import app.webview.LoadState;

/**
 * Handles viewer events by kind: 0 copied-word lookup, 1 show progress, 2 progress updates, others
 * load state.
 */
public final class ViewerEventListener implements Consumer<Object> {
	public final int kind;
	public final DefinitionViewerActivity activity;

	public ViewerEventListener( DefinitionViewerActivity activity, int i ) {
		super();
		this.kind = i;
		this.activity = activity;
	}

	@Override
	public final void accept( Object e ) {
		switch (kind) {
			case 0: {
				// copied word lookup
				final DefinitionViewerActivity activity = this.activity;
				String event = (String) e;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				KotlinIntrinsics.checkNotNullExpressionValue( event, "word" );
				*/
				// A message is shown only when the lookup fails and the app instance and string
				// exist.
				if ( !ContextColors.showDefinition( activity, event ) ) {
					Context app = DormeNoApp.instance;
					if ( app != null ) {
						String whatHappened = app.getString( R.string.error_failed_to_find_copied_word );
						if ( whatHappened != null ) {
							EventBus eventBus = EventBus.instance;
							EventBus.alert( 3, whatHappened );
							return;
						}
					}
				}
				return;
			}
			case 1: {
				final DefinitionViewerActivity activity = this.activity;
				DefinitionLoadProgress progress = (DefinitionLoadProgress) e;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				PlayerControlsBinding binding = activity.binding;
				if ( binding != null ) {
					View loadProgress = binding.progressWheel;
					/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
					KotlinIntrinsics.checkNotNullExpressionValue( loadProgress, "binding.loadProgress" );
					*/
					int visibility = loadProgress.getVisibility();
					// The wheel fades in only when it is not already visible.
					if ( visibility != View.VISIBLE ) {
						PlayerControlsBinding control = activity.binding;
						if ( control == null ) {
							Intrinsics.throwUninitializedPropertyAccessException( "binding" );
							// Unreachable: the previous call always throws; the throw lets the
							// method end here.
							throw null;
						}
						ProgressWheel progressWheel = control.progressWheel;
						/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
						KotlinIntrinsics.checkNotNullExpressionValue( progressWheel, "binding.loadProgress" );
						*/
						ContextColors.fadeIn( progressWheel ).subscribe();
						return;
					}
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException( "binding" );
				throw null;
			}
			case 2: {
				final DefinitionViewerActivity activity = this.activity;
				DefinitionLoadProgress progress = (DefinitionLoadProgress) e;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				// At 100 percent the wheel fades out; below it keeps spinning.
				if ( progress.percentage == 100 ) {
					PlayerControlsBinding binding = activity.binding;
					if ( binding != null ) {
						ProgressWheel progressWheel = binding.progressWheel;
						/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
						KotlinIntrinsics.checkNotNullExpressionValue( progressWheel, "binding.loadProgress" );
						*/
						ContextColors.fadeOut( progressWheel, 200L, true ).subscribe();
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException( "binding" );
					throw null;
				}
				PlayerControlsBinding control = activity.binding;
				if ( control != null ) {
					ProgressWheel progressWheel = control.progressWheel;
					progressWheel.start();
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException( "binding" );
				throw null;
			}
			default: {
				final DefinitionViewerActivity viewer = activity;
				LoadState state = (LoadState) e;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( viewer, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( state, "e" );
				*/
				// Only the first load state triggers a delayed refresh
				if ( state.ordinal() != 0 ) {
					return;
				}
				Handler handler = new Handler( Looper.getMainLooper() );
				Runnable runnable = viewer::refresh;
				handler.postDelayed( runnable, 1000L );
				// The refresh runs immediately as well, before the delayed runnable fires one
				// second later.
				viewer.refresh();
				return;
			}
		}
	}
}
