/*
 * Hosts one vocabulary book. It builds its view binding by hand from activity_wordlist, shows the
 * book title in the toolbar, and on first creation adds a VocabularyFragment whose arguments copy
 * the launching intent's extras. A bus subscription for TitleUpdate events is handled on the main
 * thread and held by a LifecycleAwareDisposable tied to this activity. showProgress and
 * hideProgress let callers start and stop a progress wheel that also keeps the screen on while
 * work runs.
 */
package com.ralmetia.dormeno.vocabulary.single_book;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import app.dialog.BaseActivity;
import app.dialog.CallbackDispatcher;

import app.ui.binding.DictionaryEntryBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.common.ProgressWheel;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;

import app.events.ActivityCallbacks;
import app.events.EventBus;
import app.events.TitleUpdate;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class VocabularyActivity extends BaseActivity implements ActivityCallbacks {

   public static final int DEFAULT_INDEX = 0;
   /**
    * These key strings are used both to read the launching intent's extras and to write the
    * fragment's arguments, so both sides share the same names.
    */
   private static final String LAST_SLIDE_POSITION = "LAST_SLIDE_POSITION";
   private static final String EXCLUDE_LEARNED = "EXCLUDE_LEARNED";
   private static final String INCLUDE_BOOKMARKED_ONLY = "INCLUDE_BOOKMARKED_ONLY";
   private static final String WORDBOOK_TITLE = "WORDBOOK_TITLE";
   private static final String WORDBOOK_DB_FILENAME = "WORDBOOK_DB_FILENAME";
   public DictionaryEntryBinding binding;
   public final LifecycleAwareDisposable disposables = new LifecycleAwareDisposable(this);
   /**
    * Starts empty and is set in onCreate to the intent's title, or to "" if the extra is missing.
    */
   public String title = "";
   public String dbName = "";
   public String subtitle = "";

   /**
    * A message is shown only when loading starts and is not null; stopping clears the
    * keep-screen-on flag only if a window exists, then stops the wheel.
    */
   public final void setLoading(boolean isLoading, String message) {
      if (isLoading) {
         // Keep the screen on while loading
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         ((ProgressWheel) this.binding.iconView).start();
         if (message != null) {
            ((ProgressWheel) this.binding.iconView).setText(message);
         }
      } else {
         Window window = this.getWindow();
         if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         }

         ((ProgressWheel) this.binding.iconView).stop();
      }
   }

   @Override
   public final void hideProgress() {
      // Passes a null message, which the stop path never reads.
      this.setLoading(false, null);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated without a parent, and its root is set as the content view only after every
      // required child has been found.
      View view = this.getLayoutInflater().inflate(com.ralmetia.dormeno.R.layout.activity_wordlist, null, false);
      // missingId always holds the ID about to be looked up, so a failed lookup leaves it naming
      // the view that was not found; for example, if the progress wheel is absent, missingId is
      // already R.id.progress when the lookup returns null.
      int missingId = com.ralmetia.dormeno.R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, com.ralmetia.dormeno.R.id.app_bar);
      if (appBar != null) {
         FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(view,
               com.ralmetia.dormeno.R.id.fragment_container_view);
         if (container != null) {
            missingId = com.ralmetia.dormeno.R.id.progress;
            ProgressWheel progress = (ProgressWheel) ViewBindings.findChildViewById(view, com.ralmetia.dormeno.R.id.progress);
            if (progress != null) {
               ConstraintLayout root = (ConstraintLayout) view;
               missingId = com.ralmetia.dormeno.R.id.toolbar;
               Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, com.ralmetia.dormeno.R.id.toolbar);
               if (toolbar != null) {
                  missingId = com.ralmetia.dormeno.R.id.toolbar_subtitle;
                  MaterialTextView subtitleView = (MaterialTextView) ViewBindings.findChildViewById(view,
                        com.ralmetia.dormeno.R.id.toolbar_subtitle);
                  if (subtitleView != null) {
                     missingId = com.ralmetia.dormeno.R.id.toolbar_title;
                     MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(view,
                           com.ralmetia.dormeno.R.id.toolbar_title);
                     if (titleView != null) {
                        // The root layout is passed twice because the layout's root view fills two
                        // slots of the binding.
                        this.binding = new DictionaryEntryBinding(root, appBar, container, progress, root, toolbar, subtitleView, titleView);
                        this.setContentView(root);
                        this.setSupportActionBar((Toolbar) this.binding.subtitleView);
                        // The toolbar shows its own title view.
                        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
                        String bookTitle = this.getIntent().getStringExtra(WORDBOOK_TITLE);
                        if (bookTitle == null) {
                           bookTitle = "";
                        }
                        ((MaterialTextView) this.binding.footerView).setText(bookTitle);
                        // The subtitle reads "title: counts" (SubtitleUpdater).
                        this.title = bookTitle;
                        // Only on first creation: after recreation the FragmentManager restores
                        // the fragment itself, and adding another would put two in the container.
                        if (savedInstanceState == null) {
                           boolean bookmarkedOnly = this.getIntent().getBooleanExtra(INCLUDE_BOOKMARKED_ONLY, false);

                           String dbFileName = this.getIntent().getStringExtra(WORDBOOK_DB_FILENAME);
                           boolean lastSlidePosition = this.getIntent().getBooleanExtra(LAST_SLIDE_POSITION, false);
                           boolean excludeLearned = this.getIntent().getBooleanExtra(EXCLUDE_LEARNED, false);
                           FragmentManager fragmentManager = this.getSupportFragmentManager();
                           FragmentTransaction transaction = fragmentManager.beginTransaction();
                           // Lets the FragmentManager reorder and merge the operations of this
                           // transaction.
                           transaction.setReorderingAllowed(true);
                           Objects.requireNonNull(VocabularyFragment.Companion);
                           Fragment fragment = new VocabularyFragment();
                           // Every intent extra is copied under its own key, so the fragment reads
                           // the same names; boolean extras that are missing become false.
                           Bundle arguments = new Bundle();
                           arguments.putString(WORDBOOK_TITLE, bookTitle);
                           arguments.putString(WORDBOOK_DB_FILENAME, dbFileName);
                           arguments.putBoolean(INCLUDE_BOOKMARKED_ONLY, bookmarkedOnly);
                           arguments.putBoolean(LAST_SLIDE_POSITION, lastSlidePosition);
                           arguments.putBoolean(EXCLUDE_LEARNED, excludeLearned);
                           fragment.setArguments(arguments);
                           transaction.add(com.ralmetia.dormeno.R.id.fragment_container_view, fragment, null);
                           transaction.commit();
                        }

                        EventBus bus = EventBus.instance;
                        // TitleUpdate events are delivered on the main thread to this activity's
                        // dispatcher, since they change views.
                        ContextColors.addTo(EventBus.ofType(TitleUpdate.class)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new CallbackDispatcher(this, 12)), this.disposables);
                        return;
                     }
                  }
               }
            }
         } else {
            missingId = com.ralmetia.dormeno.R.id.fragment_container_view;
         }
      }

      // Reached when any required child is missing; the message uses the resource name of
      // missingId rather than its raw number.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void showProgress(String msg) {
      // Starts the progress wheel and keeps the screen on until hideProgress is called.
      this.setLoading(true, msg);
   }
}
