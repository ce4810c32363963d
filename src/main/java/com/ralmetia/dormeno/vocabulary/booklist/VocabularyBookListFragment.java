/*
 * Shows the vocabulary books in a RecyclerView and drives the options menu that creates, imports,
 * selects and deletes them. The view binding comes from a Kotlin property delegate, the word-list
 * store is created lazily on first use, and every Rx subscription is collected in one
 * CompositeDisposable. onViewCreated builds the adapter and subscribes to vocabulary-change
 * events, onStart restores the scroll position and reloads the books, and onStop saves the
 * position. Selection mode is kept in the adapter's SelectionHelper flag, and optionsMenu, stored
 * by onCreateOptionsMenu, lets the selection menu group be enabled or disabled to match it.
 */
package com.ralmetia.dormeno.vocabulary.booklist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import app.dialog.ParentNotifyFragment;

import app.ui.binding.ListWithTitleBinding;

import app.vocab.VocabularyChangedEvent;
import app.vocabulary.ui.FragmentAction;
import app.vocabulary.ui.FragmentResultConsumer;
import app.vocabulary.ui.TitleChangeListener;
import app.vocabulary.ui.VocabBookAdapter;
import app.vocabulary.ui.VocabStoreBinder;
import app.vocabulary.ui.WordbookLoadCallback;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.HelpScreen;
import com.ralmetia.dormeno.common.DirectoryPicker;
import com.ralmetia.dormeno.common.FragmentViewBindingDelegate;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.vocabulary.WordListStore;

import app.events.ErrorLogHandler;
import app.events.EventBus;
import events.MessageDialogCompanion;

import app.dialog2.ActivityDialogListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import selection.SelectionHelper;

import app.settings.AdsSettings;

import app.startup.ServiceFactory;

import app.dormeno.tasks.ActionTask;

import tint.MenuTinter;

public final class VocabularyBookListFragment extends ParentNotifyFragment implements TitleChangeListener {

   /**
    * Property references handed to the binding delegate's getValue; index 0 is the "binding"
    * property built in the static block below.
    */
   public static final KProperty[] delegatedProperties;
   /**
    * Created in onViewCreated, so every method that reads it (clearSelection and the selection and
    * delete menu items) must run after the view exists.
    */
   public VocabBookAdapter adapter;
   /**
    * Null until onCreateOptionsMenu runs, which is why each use checks it before enabling or
    * disabling the selection group.
    */
   public Menu optionsMenu;
   public final FragmentViewBindingDelegate bindingDelegate = ContextColors.viewBinding(this, VocabStoreBinder.INSTANCE);
   public final ArrayList vocabList = new ArrayList<>();
   /**
    * Kotlin Lazy built from ServiceFactory.WORD_LIST_STORE; the store is only created on the first
    * getWordListStore call.
    */
   private final Lazy wordListStore;
   /**
    * Holds the load, import, create and event subscriptions; it is cleared, not disposed, in
    * onDestroyView, so it can take new subscriptions when the view is created again.
    */
   public final CompositeDisposable disposables;

   static {
      // A single entry, because binding is the only delegated property of this class.
      KProperty[] properties = new KProperty[1];
      properties[0] = Reflection.property1(new PropertyReference1Impl(VocabularyBookListFragment.class,
            "binding", "getBinding()Lapp/ui/binding/ListWithTitleBinding;", 0));
      delegatedProperties = properties;
   }

   public VocabularyBookListFragment() {
      super(com.ralmetia.dormeno.R.layout.fragment_vocab_store);
      // Passed as the initializer to LazyKt.lazy, so creating the store is deferred until its
      // first use.
      ServiceFactory initializer = ServiceFactory.WORD_LIST_STORE;
      this.wordListStore = LazyKt.lazy(initializer);
      this.disposables = new CompositeDisposable();
   }

   public final ListWithTitleBinding getBinding() {
      // The delegate needs the property reference along with this fragment to return the binding
      // for the current view.
      return (ListWithTitleBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
   }

   public final WordListStore getWordListStore() {
      // Calling getValue forces the lazy initializer if the store has not been created yet.
      return (WordListStore) this.wordListStore.getValue();
   }

   /**
    * Runs WordbookLoadCallback on the io scheduler and hands its result to the consumer on the
    * main thread; the subscription is kept so onDestroyView can drop a load that is still pending.
    */
   public final synchronized void loadWords(boolean loadAllAlways) {
      WordbookLoadCallback callback = new WordbookLoadCallback(loadAllAlways, this);
      Single<Object> observed = Single.create(callback).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
      FragmentResultConsumer onSuccess = new FragmentResultConsumer(this, 3);
      ErrorLogHandler onError = ErrorLogHandler.VOCAB_IMPORT_FAILED;
      Disposable observer = observed.subscribe(onSuccess, onError);
      this.disposables.add(observer);
   }

   /**
    * Leaves selection mode and unchecks all rows, redrawing the list only if the mode was on, but
    * always disables the selection menu group.
    */
   public final void clearSelection() {
      VocabBookAdapter adapter = this.adapter;
      SelectionHelper selection = adapter.selectionHelper;
      if (selection.flag) {
         selection.flag = false;
         selection.setAllChecked(false);
         adapter.notifyDataSetChanged();
      }

      Menu menu = this.optionsMenu;
      if (menu != null) {
         menu.setGroupEnabled(com.ralmetia.dormeno.R.id.group_selection, false);
      }
   }

   /**
    * Handles the chooser opened by the import menu item; 435 is the same request code used there,
    * and -1 is Activity.RESULT_OK, so cancelled or foreign results are ignored.
    */
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Result of the directory chooser
      if (requestCode == 435 && resultCode == -1) {
         Objects.requireNonNull(data);
         String chosenDir = data.getStringExtra("chosenDir");
         if (chosenDir != null) {
            // Runs the ActionTask for the chosen directory off the main thread; the doOnSubscribe
            // and doFinally hooks bracket the work, and the subscription is added to disposables.
            ContextColors.addTo(Single.create(new ActionTask(this, chosenDir, 13))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnSubscribe(new FragmentResultConsumer(this, 4))
                  .doFinally(new FragmentAction(this, 1))
                  .subscribe(new FragmentResultConsumer(this, 5), new FragmentResultConsumer(this, 6)),
                  this.disposables);
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this the fragment would never receive onCreateOptionsMenu or
      // onOptionsItemSelected.
      this.setHasOptionsMenu(true);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(com.ralmetia.dormeno.R.menu.menu_vocab_store, menu);
      MenuTinter.tint(menu);
      // Kept so the selection menu group can be toggled later without waiting for the menu to be
      // rebuilt.
      this.optionsMenu = menu;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Releases the store in onDestroy rather than onDestroyView, because the fragment can
      // outlive its view; getWordListStore creates the store here if it was never used.
      this.getWordListStore().release();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // clear() ends the running subscriptions but keeps the container usable for the next
      // onViewCreated.
      this.disposables.clear();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Every branch breaks and the method then returns false, whichever item was handled.
      switch (item.getItemId()) {
      case com.ralmetia.dormeno.R.id.menu_create_empty: {
         // Asks for the new book's name and creates it (ActionTask's name prompt).
         Maybe<Object> source = Maybe.create(new ActionTask(this.requireActivity(), new Ref.ObjectRef(), 14));
         // Both the subscribe hook and the finally action come from this fragment and bracket the
         // name prompt; its result goes to resultConsumer, and errors go to FLASHCARD_WARN.
         FragmentResultConsumer onSubscribe = new FragmentResultConsumer(this, 0);
         FragmentAction onFinally = new FragmentAction(this, 0);
         Maybe<Object> withFinally = source.doOnSubscribe(onSubscribe).doFinally(onFinally);
         FragmentResultConsumer resultConsumer = new FragmentResultConsumer(this, 1);
         ErrorLogHandler errorHandler = ErrorLogHandler.FLASHCARD_WARN;
         Disposable observer = withFinally.subscribe(resultConsumer, errorHandler, Functions.EMPTY_ACTION);
         this.disposables.add(observer);
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_delete_selected: {
         VocabBookAdapter adapter = this.adapter;
         // With nothing checked, an alert is posted through the EventBus instead of opening the
         // confirmation dialog; the alert is skipped when the application context or the string is
         // null.
         if (adapter.selectionHelper.countChecked() == 0) {
            Context context = DormeNoApp.appContext;
            if (context != null) {
               String message = context.getString(com.ralmetia.dormeno.R.string.dm_no_selected);
               if (message != null) {
                  EventBus bus = EventBus.instance;
                  EventBus.alert(2, message);
               }
            }
            break;
         }

         /* Left out of the build: DEFAULT_OPTIONS read as a ScreenHost, a class outside the build (it is a MessageDialogCompanion now).
         ScreenHost dialogFactory = MessageDialog.DEFAULT_OPTIONS;
         */
         MessageDialog dialog = MessageDialogCompanion.createDialog(this.requireContext(),
               this.getString(com.ralmetia.dormeno.R.string.confirm_dlg_delete_wordlist_title),
               this.getString(com.ralmetia.dormeno.R.string.confirm_dlg_delete_wordlist_msg), null, 24);
         // The deletion itself is left to this listener, which runs only when a dialog button is
         // pressed.
         dialog.buttonListener = new ActivityDialogListener(this, 3);
         dialog.show();
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_enter_selection_mode: {
         VocabBookAdapter adapter = this.adapter;
         SelectionHelper selection = adapter.selectionHelper;
         boolean inSelectionMode = selection.flag;
         // The same item toggles the mode: pressing it while the mode is on goes through
         // clearSelection, which also disables the menu group.
         if (inSelectionMode) {
            this.clearSelection();
            break;
         }

         if (!inSelectionMode) {
            // Entering the mode starts with nothing checked, then redraws so the rows show their
            // check state.
            selection.flag = true;
            selection.setAllChecked(false);
            adapter.notifyDataSetChanged();
         }

         Menu menu = this.optionsMenu;
         if (menu != null) {
            menu.setGroupEnabled(com.ralmetia.dormeno.R.id.group_selection, true);
         }
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_how_to_add:
         Intent help = new Intent(this.requireContext(), HelpScreen.class);
         help.putExtra("URL", "file:///android_asset/help/vocabulary-books.html");
         this.startActivity(help);
         break;
      case com.ralmetia.dormeno.R.id.menu_import_file:
         // Opens the file picker straight away only if read access is already granted; otherwise a
         // permission request is sent under the same code 435.
         if (ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
               == PackageManager.PERMISSION_GRANTED) {
            Intent picker = new Intent(this.requireContext(), DirectoryPicker.class);
            // Setting ONLY_DIRS to false lets the picker show files, not only directories.
            picker.putExtra(DirectoryPicker.ONLY_DIRS, false);
            this.startActivityForResult(picker, 435);
         } else {
            // ActivityCompat.requestPermissions on the activity delivers the outcome to the
            // activity's permission callback, not to onActivityResult in this fragment.
            ActivityCompat.requestPermissions(this.requireActivity(),
                  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 435);
         }
         break;
      case com.ralmetia.dormeno.R.id.menu_select_all: {
         VocabBookAdapter adapter = this.adapter;
         // Checks every row but does not turn on the selection-mode flag or the menu group.
         adapter.selectionHelper.setAllChecked(true);
         adapter.notifyDataSetChanged();
         break;
      }
      default:
         break;
      }

      return false;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Forces the options menu to be rebuilt, which runs onCreateOptionsMenu again and refreshes
      // optionsMenu.
      this.requireActivity().invalidateOptionsMenu();
   }

   @Override
   public final void onStart() {
      super.onStart();
      Context context = this.requireContext();
      RecyclerView list = this.getBinding().recyclerView;
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      if (prefs != null && list != null) {
         // Restore the last scroll position of the list
         int position = prefs.getInt("WBA_pref_last_pos_index", 0);
         if (position != 0) {
            RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            layoutManager.scrollToPosition(position);
         }
      }

      // Runs on every start with loadAllAlways set to true, so the list is reloaded each time the
      // fragment becomes visible again.
      this.loadWords(true);
   }

   @Override
   public final void onStop() {
      super.onStop();
      Context context = this.requireContext();
      RecyclerView list = this.getBinding().recyclerView;
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      // Writes the list's position under the "WBA" prefix; apply() then saves it without blocking
      // the main thread.
      ContextColors.putScrollPosition(editor, list, "WBA");
      editor.apply();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // The title text is shown only when isSupportMe() is false.
      if (!AdsSettings.INSTANCE.isSupportMe()) {
         this.getBinding().titleText.setVisibility(View.VISIBLE);
      }

      EventBus bus = EventBus.instance;
      // Any VocabularyChangedEvent on the bus is passed to this fragment's consumer; the
      // subscription lives until onDestroyView.
      Disposable subscription = EventBus.ofType(VocabularyChangedEvent.class).subscribe(new FragmentResultConsumer(this, 2));
      this.disposables.add(subscription);
      // Created after the event subscription but before it is set on the list; clearSelection and
      // the menu handlers depend on this field being set.
      this.adapter = new VocabBookAdapter(this);
      RecyclerView list = this.getBinding().recyclerView;
      list.setAdapter(this.adapter);
   }

}
