package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.vocabulary.VocabInfo;
import com.ralmetia.dormeno.vocabulary.Word;
import app.ui.binding.SettingsFormBinding;
import app.dialog.MessageDialog;
import events.MessageDialogCompanion;
import kotlin.jvm.functions.Function0;
import app.vocabulary.ui2.HistoryAdapter;
import app.vocabulary.ui2.HistoryViewHolder;
import kotlin.jvm.internal.Ref;
import app.language.dialog.LanguagePickerDialog;
import kotlin.jvm.internal.Intrinsics;
import app.vocabulary.ui.VocabBookAdapter;
import app.vocabulary.ui.VocabInfoViewHolder;
import app.vocabulary.ui.WordListDialogListener;

/**
 * One click listener for four unrelated uses; kind decides how first, second and third are cast,
 * and the default kind expects the history adapter objects.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object first;  // Holds target object for each case
	public final Object third;
	public final Object second;

	public ActionClickListener( Object first, Object second, Object third, int i ) {
		super();
		this.kind = i;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void onClick( View it )
	{
		switch ( kind ) {
			case 0: {
				final Ref.BooleanRef hidden = (Ref.BooleanRef) this.first;
				Function0 expandMenu = (Function0) this.second;
				Function0 collapseMenu = (Function0) this.third;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and
				   Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( hidden, "$hidden" );
				KotlinIntrinsics.checkNotNullParameter( expandMenu, "$expandMenu" );
				KotlinIntrinsics.checkNotNullParameter( collapseMenu, "$collapseMenu" );
				*/
				// A hidden menu is expanded and a visible one collapsed, so each click toggles it.
				if ( hidden.element ) {
					expandMenu.invoke();
				} else {
					collapseMenu.invoke();
				}
				return;
			}
			case 1:
				// DictInfo: confirmLanguageCodes
				DictInfo.confirmLanguageCodes( (DictInfo) this.first,
					(LanguagePickerDialog) this.third, (Function0) this.second, it );
				return;
			case 2: {
				// VocabInfo -> rename
				final VocabInfoViewHolder holder = (VocabInfoViewHolder) this.first;
				VocabInfo vocabInfo = (VocabInfo) this.second;
				VocabBookAdapter adapter = (VocabBookAdapter) this.third;
				int viewType = VocabInfoViewHolder.VIEW_TYPE_ITEM;
				/* Left out of the build: Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				KotlinIntrinsics.checkNotNullParameter( holder, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( vocabInfo, "$vi" );
				KotlinIntrinsics.checkNotNullParameter( adapter, "this$1" );
				*/
				MessageDialogCompanion screenHost = MessageDialog.DEFAULT_OPTIONS;
				Context context = holder.context;
				/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				KotlinIntrinsics.checkNotNullExpressionValue( context, "context" );
				*/
				String title = holder.context.getString( R.string.vocab_title_rename_dlg );
				// The rename prompt is prefilled with the current title.
				MessageDialog dialog = screenHost.buildPromptDialog( context, null, title, vocabInfo.title );
				dialog.buttonListener = new WordListDialogListener( dialog, adapter, vocabInfo, 0 );
				dialog.show();
				return;
			}
			default: {
				// History: bookmark toggle
				final HistoryAdapter adapter = (HistoryAdapter) this.first;
				Word word = (Word)  this.second;
				SettingsFormBinding binding = (SettingsFormBinding) this.third;
				int flags = HistoryViewHolder.DEFAULT_FLAGS;
				/* Left out of the build: Kotlin null checks; runtime.KotlinIntrinsics exists nowhere.
				KotlinIntrinsics.checkNotNullParameter( adapter, "this$0" );
				KotlinIntrinsics.checkNotNullParameter( word, "$word" );
				KotlinIntrinsics.checkNotNullParameter( binding, "$this_with" );
				*/
				// Passes the inverted current state, so the click flips the bookmark.
				adapter.onBookmarkChanged.invoke( word.getName(), true ^ word.getBookmarked() );
				word.setBookmarked( !word.getBookmarked() );
				ImageView view = (ImageView) binding.trailingView;
				boolean bookmarked = word.getBookmarked();
				view.setAlpha( bookmarked ? 255 : 50 );
				return;
			}
		}
	}

	/**
	 * Shortcut for kind 1; the callback goes into second and the dialog into third.
	 */
	public ActionClickListener( DictInfo info, LanguagePickerDialog dialog, Function0 callback ) {
		this.kind = 1;
		this.first = info;
		this.third = dialog;
		this.second = callback;
	}
}
