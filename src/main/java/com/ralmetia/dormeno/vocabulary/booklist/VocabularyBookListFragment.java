package com.ralmetia.dormeno.vocabulary.booklist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import actions.CompletionAction;

import app.dialog.MessageDialog;
import app.dialog.ParentNotifyFragment;
import base.ViewBindingDelegate;

import app.ui.binding.ListWithTitleBinding;

import books.BookListListener;
import app.vocabulary.ui.FragmentAction;
import app.vocabulary.ui.FragmentResultConsumer;
import app.vocabulary.ui.VocabBookAdapter;
import books.VocabEvent;
import app.vocabulary.ui.VocabStoreBinder;
import app.vocabulary.ui.WordbookLoadCallback;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.vocabulary.WordListStore;

import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.events.ScreenHost;

import completables.CompletionObserver;
import completables.FinallyStep;
import completables.PeekStep;

import app.vocab.ConfigDefaults;

import delegates.PropertyHandle;

import app.dialog2.ActivityDialogListener;

import disposables.DisposableBag;
import disposables.Subscription;

import helpers.AppHelpers;

import java.util.ArrayList;
import java.util.Objects;

import kt.KotlinIntrinsics;

import ktx.ContextColors;

import lazy.LazyValue;

import loader.ImageLoader;

import mainthread.MainScheduler;

import menus.MenuTint;

import observers.CallbackObserver;

import operators.FromCallable;
import operators.ObserveOn;

import prefs.PreferenceKeys;

import reactive.Deferred;
import reactive.WorkScheduler;

import refs.PropertyFactory;
import refs.PropertyLink;

import selection.SelectionHelper;

import app.settings.AdsSettings;

import app.startup.ServiceFactory;

import app.dormeno.tasks.ActionTask;

import threads.Pools;

import toast.ToastUtil;

public final class VocabularyBookListFragment extends ParentNotifyFragment implements BookListListener {

   public static final PropertyHandle[] delegatedProperties;
   public VocabBookAdapter adapter;
   public Menu optionsMenu;
   public final ViewBindingDelegate bindingDelegate = ContextColors.viewBinding(this, VocabStoreBinder.INSTANCE);
   public final ArrayList wordLists = new ArrayList<>();
   public final LazyValue wordListStore;
   public final DisposableBag disposables;

   static {
      PropertyHandle[] properties = new PropertyHandle[1];
      PropertyLink bindingProperty = new PropertyLink(VocabularyBookListFragment.class,
            "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentVocabStoreBinding;");
      Objects.requireNonNull(PropertyFactory.instance);
      properties[0] = bindingProperty;
      delegatedProperties = properties;
   }

   public VocabularyBookListFragment() {
      super(com.ralmetia.dormeno.R.layout.fragment_vocab_store);
      ServiceFactory initializer = ServiceFactory.WORD_LIST_STORE;
      this.wordListStore = new LazyValue(initializer);
      this.disposables = new DisposableBag();
   }

   public final ListWithTitleBinding getBinding() {
      return (ListWithTitleBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
   }

   public final WordListStore getWordListStore() {
      return (WordListStore) this.wordListStore.getValue();
   }

   /**
    * Synchronized so two calls cannot build their load pipelines at the same time.
    */
   public final synchronized void loadWords(boolean loadAllAlways) {
      WordbookLoadCallback callback = new WordbookLoadCallback(loadAllAlways, this);
      // The load runs on the io pool, and results are delivered on the main scheduler before they
      // reach the fragment.
      Deferred source = new FromCallable(callback, 0).subscribeOn(Pools.io);
      WorkScheduler mainScheduler = MainScheduler.get();
      Deferred observed = new ObserveOn(source, mainScheduler, 0);
      FragmentResultConsumer onSuccess = new FragmentResultConsumer(this, 3);
      ErrorLogHandler onError = ErrorLogHandler.VOCAB_IMPORT_FAILED;
      CallbackObserver observer = new CallbackObserver(onSuccess, onError);
      observed.subscribeWith(observer);
      // Added to the bag so onDestroyView disposes it and no result reaches a view that no longer
      // exists.
      this.disposables.add(observer);
   }

   /**
    * Leaves selection mode, clears every mark and redraws, then disables the selection menu group;
    * the menu may still be null before onCreateOptionsMenu.
    */
   public final void clearSelection() {
      VocabBookAdapter adapter = this.adapter;
      SelectionHelper selection = adapter.selectionHelper;
      if (selection.selectionMode) {
         selection.selectionMode = false;
         selection.selectAll(false);
         adapter.refresh();
      }

      Menu menu = this.optionsMenu;
      if (menu != null) {
         menu.setGroupEnabled(com.ralmetia.dormeno.R.id.group_selection, false);
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Result of the directory chooser
      if (requestCode == 435 && resultCode == -1) {
         Objects.requireNonNull(data);
         // The chooser returns the path under "chosenDir"; a null extra means nothing was picked,
         // so no import task is started.
         String chosenDir = data.getStringExtra("chosenDir");
         if (chosenDir != null) {
            // The task runs on the io pool and reports on the main thread; the subscription joins
            // the bag so leaving the view cancels it.
            ContextColors.addToComposite(Deferred.fromCallable(new ActionTask(this, chosenDir, 13))
                  .subscribeOn(Pools.io)
                  .observeOn(MainScheduler.get())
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
      this.setHasOptionsMenu(true);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(com.ralmetia.dormeno.R.menu.menu_vocab_store, menu);
      MenuTint.tint(menu);
      this.optionsMenu = menu;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The store is released here rather than in onDestroyView, so it lives as long as the
      // fragment, not its view.
      this.getWordListStore().release();
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Disposes every load, import and event subscription tied to this view.
      this.disposables.clear();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      case com.ralmetia.dormeno.R.id.menu_create_empty: {
         ImageLoader source = ImageLoader.createEmpty(this.requireActivity());
         FragmentResultConsumer onSubscribe = new FragmentResultConsumer(this, 0);
         PeekStep peek = new PeekStep(source, onSubscribe, AppHelpers.EMPTY_CONSUMER);
         FragmentAction onFinally = new FragmentAction(this, 0);
         ImageLoader withFinally = new FinallyStep(peek, onFinally, 0);
         FragmentResultConsumer resultConsumer = new FragmentResultConsumer(this, 1);
         ErrorLogHandler errorHandler = ErrorLogHandler.FLASHCARD_WARN;
         CompletionAction onComplete = AppHelpers.EMPTY_ACTION;
         CompletionObserver observer = new CompletionObserver(resultConsumer, errorHandler, onComplete);
         withFinally.subscribe(observer);
         this.disposables.add(observer);
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_delete_selected: {
         VocabBookAdapter adapter = this.adapter;
         // With nothing selected only a toast is shown and no delete dialog opens.
         if (adapter.selectionHelper.selectedCount() == 0) {
            Context context = DormeNoApp.appContext;
            if (context != null) {
               String message = context.getString(com.ralmetia.dormeno.R.string.dm_no_selected);
               if (message != null) {
                  EventBus bus = EventBus.instance;
                  ToastUtil.show(2, message);
               }
            }
            break;
         }

         ScreenHost dialogFactory = MessageDialog.DEFAULT_OPTIONS;
         MessageDialog dialog = ScreenHost.createDialog(this.requireContext(),
               this.getString(com.ralmetia.dormeno.R.string.confirm_dlg_delete_wordlist_title),
               this.getString(com.ralmetia.dormeno.R.string.confirm_dlg_delete_wordlist_msg), null, 24);
         dialog.buttonListener = new ActivityDialogListener(this, 3);
         dialog.show();
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_enter_selection_mode: {
         VocabBookAdapter adapter = this.adapter;
         SelectionHelper selection = adapter.selectionHelper;
         boolean inSelectionMode = selection.selectionMode;
         // The same item toggles: in selection mode it exits, otherwise it enters with nothing
         // selected and enables the selection group.
         if (inSelectionMode) {
            this.clearSelection();
            break;
         }

         if (!inSelectionMode) {
            selection.selectionMode = true;
            selection.selectAll(false);
            adapter.refresh();
         }

         Menu menu = this.optionsMenu;
         if (menu != null) {
            menu.setGroupEnabled(com.ralmetia.dormeno.R.id.group_selection, true);
         }
         break;
      }
      case com.ralmetia.dormeno.R.id.menu_how_to_add:
         ImageLoader.openHelp(this.requireContext(), "vocabulary-books");
         break;
      case com.ralmetia.dormeno.R.id.menu_import_file:
         // The file picker opens only once storage permission is already granted.
         if (AppHelpers.requestStoragePermission(this.requireActivity())) {
            ConfigDefaults.DEFAULT.openFilePicker(this.requireActivity(), this);
         }
         break;
      case com.ralmetia.dormeno.R.id.menu_select_all: {
         VocabBookAdapter adapter = this.adapter;
         adapter.selectionHelper.selectAll(true);
         adapter.refresh();
         break;
      }
      default:
         break;
      }

      // Returns false for every item, including handled ones.
      return false;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Forces the options menu to be rebuilt each time the fragment resumes.
      this.requireActivity().invalidateOptionsMenu();
   }

   @Override
   public final void onStart() {
      super.onStart();
      Context context = this.requireContext();
      RecyclerView list = this.getBinding().recyclerView;
      SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.defaultName(context), 0);
      if (prefs != null && list != null) {
         // Restore the last scroll position of the list
         int position = prefs.getInt("WBA_pref_last_pos_index", 0);
         // Zero is both the default and the top of the list, so no scroll is needed for it.
         if (position != 0) {
            RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            layoutManager.scrollToPosition(position);
         }
      }

      // Reloads on every start, so the list reflects changes made while stopped.
      this.loadWords(true);
   }

   @Override
   public final void onStop() {
      super.onStop();
      Context context = this.requireContext();
      RecyclerView list = this.getBinding().recyclerView;
      SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceKeys.defaultName(context), 0).edit();
      // Writes under the "WBA" prefix, the same prefix whose "WBA_pref_last_pos_index" key onStart
      // reads back.
      KotlinIntrinsics.saveListPosition(editor, list, "WBA");
      editor.apply();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      if (!AdsSettings.INSTANCE.isPremium()) {
         // The banner is shown only for users without premium.
         this.getBinding().banner.setVisibility(0);
      }

      EventBus bus = EventBus.instance;
      // The subscription is bagged so onDestroyView stops event delivery with the view.
      Subscription subscription = EventBus.ofType(VocabEvent.class).subscribe(new FragmentResultConsumer(this, 2));
      this.disposables.add(subscription);
      // The adapter is created here, so menu actions that use it assume the view already exists.
      this.adapter = new VocabBookAdapter(this);
      RecyclerView list = this.getBinding().recyclerView;
      list.setAdapter(this.adapter);
   }

}
