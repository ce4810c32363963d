package app.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import app.dialog.MessageDialog;
import app.ui.dict.DictListDialog;
import app.events.EventBus;
import events.MessageDialogCompanion;
/* Left out of the build: import for the check of the mode left out below; helpers.LogUtil exists
   nowhere.
import helpers.LogUtil;
*/
import app.dormeno.tasks.ViewerHorizontalFragment;
import kotlin.jvm.functions.Function0;
import util.ViewModeMapper;
import viewer.VerticalViewerFragment;

import java.util.ArrayList;
import java.util.List;

/* Left out of the build: import for the Kotlin null checks left out below; runtime.KotlinIntrinsics
   exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Kind 0 opens the find prompt, kind 1 switches reader mode, any other kind opens the dictionary
 * list.
 */
public final class MenuClickListener implements View.OnClickListener {
	public final int kind;
	public final DefinitionViewerActivity activity;
	public final Function0 collapseMenu;

	public MenuClickListener( DefinitionViewerActivity activity, Function0 collapseMenu, int i )
	{
		this.kind = i;
		this.activity = activity;
		this.collapseMenu = collapseMenu;
	}

	@Override
	public final void onClick( View it ) {
		switch ( kind ) {
			case 0: {
				final Context context = activity;
				Function0 menuCollapser = collapseMenu;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( context, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( menuCollapser, "$collapseMenu" );
				*/
				MessageDialogCompanion screenHost = MessageDialog.DEFAULT_OPTIONS;
				String title = context.getString( R.string.dialog_title_find_in_definition );
				// The prompt starts with empty text; the chosen button is passed to a listener
				// holding collapseMenu.
				MessageDialog dialog = screenHost.buildPromptDialog( context, null, title, "" );
				dialog.buttonListener = new ActivityDialogListener( menuCollapser, 0 );
				dialog.show();
				return;
			}
			case 1: {
				final DefinitionViewerActivity activity = this.activity;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( collapseMenu, "$collapseMenu" );
				*/
				// Toggles between mode 1 and 2; any value other than 1, including 0, becomes 1.
				activity.pendingCount = ( activity.pendingCount != 1 ) ? 1 : 2;
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.setCustomAnimations( R.anim.fade_in, R.anim.fade_out, 0, 0 );
				// Mode 1 shows the horizontal fragment, mode 2 the vertical one; both use the same
				// placeholder, so the new fragment takes the old one's place.
				if ( activity.pendingCount == 1 ) {
					// horizontal scroll fragment
					int containerViewId = R.id.viewer_fragment_placeholder;
					ViewerHorizontalFragment fragment = new ViewerHorizontalFragment();
					String tag = "HORZ_SWIPE";
					transaction.replace( containerViewId, fragment, tag );
				} else {
					// Vertical scroll fragment
					int placeholderId = R.id.viewer_fragment_placeholder;
					VerticalViewerFragment viewer = new VerticalViewerFragment();
					String fragmentName = "VERT_SCR";
					transaction.replace( placeholderId, viewer, fragmentName );
				}
				// The fragment swap is committed before the mode is saved, so preferences only
				// change after the swap is queued.
				transaction.commit();
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( activity );
				/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				KotlinIntrinsics.checkNotNullExpressionValue( preferences, "getDefaultSharedPreferences(this)" );
				*/
				SharedPreferences.Editor editor = preferences.edit();
				/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				KotlinIntrinsics.checkNotNullExpressionValue( editor, "editor" );
				*/
				int mode = activity.pendingCount;
				/* Left out of the build: a check of the mode; helpers.LogUtil exists nowhere.
				LogUtil.verifyMode( mode );
				*/
				// The stored preference is the mode's ordinal as a string, not the raw mode number.
				editor.putString( "pref_content_view_mode", String.valueOf( ViewModeMapper.ordinal( mode ) ) );
				editor.apply();
				Context appContext = DormeNoApp.instance;
				if ( appContext != null ) {
					String message = appContext.getString( R.string.msg_reader_mode_switched );
					if ( message != null ) {
						EventBus eventBus = EventBus.instance;
						EventBus.alert( 3, message );
					}
				}
				// The menu collapses last, after the switch and the message.
				collapseMenu.invoke();
				return;
			}
			default: {
				final DefinitionViewerActivity activity = this.activity;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( collapseMenu, "$collapseMenu" );
				*/
				List<Integer> indexArray;
				Bundle bundle = activity.getIntent().getExtras();
				if ( bundle != null ) {
					indexArray = bundle.getIntegerArrayList( "DictIndices" );
				} else {
					indexArray = null;
				}
				// A missing extras bundle or key falls back to an empty list, so the dialog never
				// gets null.
				if ( indexArray == null ) {
					indexArray = new ArrayList<>();
				}
				DictListDialog dialog = new DictListDialog( indexArray, new IndexSelectionAction( collapseMenu , 0) );
				dialog.show( activity.getSupportFragmentManager(), null );
				return;
			}
		}
	}
}
