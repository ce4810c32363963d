/*
 * Runs the search bar. Text changes in the input field are debounced by 400 ms and handed to a
 * CallbackDispatcher, and a TypedEvent stream from EventBus is handled against the same field. A
 * leading icon flips between three drawables as iconState changes. onStart reads whether the field
 * should be cleared, and onResume then clears it and fills in any word left in the activity's
 * "searched-word" extra. Subscriptions live in a LifecycleAwareDisposable bound to the view
 * lifecycle, so they start in onViewCreated and are cleared when the view is destroyed.
 */
package com.ralmetia.dormeno.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.jakewharton.rxbinding4.widget.RxTextView;

import app.events.ClickRouter;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.events.SearchListEvent;
import app.events.SimpleAction;
import app.events.TypedEvent;

import app.dialog.CallbackDispatcher;
import app.dialog.ParentNotifyFragment;

import app.dormeno.tasks.ActionTask;

import app.search.ui.FlipAnimationEndListener;
import app.search.ui.SearchBarBindingFactory;
import app.search.ui.SearchInputActionListener;

import app.tasks.TaskRunnable;

import app.ui.binding.FragmentSearchBarBinding;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.FragmentViewBindingDelegate;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SearchBarFragment extends ParentNotifyFragment {

    /**
     * The property reference handed to bindingDelegate.getValue; index 0 is its only entry.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(SearchBarFragment.class, "binding", "getBinding()Lapp/ui/binding/FragmentSearchBarBinding;", 0))
    };

    /**
     * Not final, because onViewCreated replaces it so that each new view gets its own holder tied
     * to that view's lifecycle.
     */
    public Lazy lifecycleDisposable;
    public final FragmentViewBindingDelegate bindingDelegate;

    /**
     * Held weakly so the fragment keeps no hold on an ImageView after its view is gone; both icon
     * methods check for null first.
     */
    public WeakReference iconViewRef;
    public boolean clearOnResume;
    /**
     * 1 means grumpy, 2 smiley and 3 magnifier, as mapped in applyIconState. It records the latest
     * target even when no icon view exists.
     */
    public int iconState;
    public Drawable iconGrumpy;
    public Drawable iconSearch;
    public Drawable iconSmiley;

    public SearchBarFragment() {
        super(R.layout.fragment_search_bar);
        // Deferred, because getViewLifecycleOwner throws IllegalStateException while the fragment
        // has no view.
        lifecycleDisposable = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));
        bindingDelegate = ContextColors.viewBinding(this, SearchBarBindingFactory.INSTANCE);
        // Starts on the magnifier, so a first animateIconTo(3) reapplies the image instead of
        // flipping.
        iconState = 3;
    }

    //----------------------------------------//
    // region Public API                       //
    //----------------------------------------//

    public final void focusSearchInput() {

        EventBus bus = EventBus.instance;
        // The same event onQueryCleared publishes, so focusing the field and clearing it ask the
        // list for the same content.
        EventBus.publish(new SearchListEvent(1));

        // INVISIBLE, so the clear button keeps its space in the layout.
        getBinding2().clearButton.setVisibility(View.INVISIBLE);

        animateIconTo(3);

        Context context = requireContext();
        EditText searchField = getBinding2().searchInputField;
        // The task runs 500 ms later on the calling thread's looper, with the context and field
        // captured now.
        new Handler().postDelayed(new TaskRunnable(context, searchField, 7), 500);

        requireActivity().getWindow().setSoftInputMode(5);
    }

    //----------------------------------------//
    // region Private implementation           //
    //----------------------------------------//

    public final void animateIconTo(int newState) {

        // With iconState 3 and newState 1 the icon flips; with both at 3 only the drawable is
        // reapplied. With no live view, only iconState changes.
        WeakReference weakIcon = iconViewRef;
        ImageView iconView;

        if (weakIcon != null && (iconView = (ImageView) weakIcon.get()) != null) {
            if (iconState != newState) {

                // Flip the icon halfway; the listener swaps the image and finishes the flip
                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                ObjectAnimator anim = ObjectAnimator.ofFloat(iconView,
                        "rotationY", 0.0F, 90.0F);

                // This half of the flip takes 150 ms and ends at 90 degrees, where the icon is
                // edge-on, so the image swap there cannot be seen.
                anim.setDuration(150);
                anim.setInterpolator(interpolator);
                anim.start();

                // Attaching after start() still works, because the animation ends on a later
                // frame, not inside start().
                anim.addListener(new FlipAnimationEndListener(this, newState, iconView, interpolator));
            } else {
                applyIconState(newState);
            }
        }

        // Set before the flip ends, so a call made mid-flip compares against the new target, not
        // the image on screen.
        iconState = newState;
    }

    public final void applyIconState(int state) {

        WeakReference weakIcon = iconViewRef;
        ImageView iconView;

        if (weakIcon != null && (iconView = (ImageView) weakIcon.get()) != null) {
            // Any state other than 1, 2 or 3 leaves the current image in place.
            switch (state) {
                case 1: {
                    iconView.setImageDrawable(iconGrumpy);
                    break;
                }
                case 2: {
                    iconView.setImageDrawable(iconSmiley);
                    break;
                }
                case 3: {
                    iconView.setImageDrawable(iconSearch);
                    break;
                }
            }
        }
    }

    public final FragmentSearchBarBinding getBinding2() {
        return (FragmentSearchBarBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    //----------------------------------------//
    // region Fragment lifecycle implementation //
    //----------------------------------------//

    @Override
    public final void onResume() {

        super.onResume();

        // Clearing comes before the prefill below, so a passed-in word survives even when the
        // preference is on.
        if (clearOnResume) {
            getBinding2().searchInputField.setText("");
        }

        Activity activity = requireActivity();
        Intent intent = activity.getIntent();

        if (intent != null) {
            String prefilledTerm = intent.getStringExtra("searched-word");
            if (prefilledTerm != null) {

                EditText inputField = getBinding2().searchInputField;
                inputField.setText(prefilledTerm);
                // Puts the cursor after the last character, for example at 5 for "hello".
                inputField.setSelection(prefilledTerm.length());

                // SearchIntentHandler sets this extra when a lookup finds nothing. Removing it
                // keeps the word from being put back on every later resume.
                intent.removeExtra("searched-word");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        Context ctx = requireContext();
        // Read on each start, before onResume uses it, so a changed setting applies on the next
        // return. A missing preference counts as true.
        clearOnResume = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean("pref_clear_search_field", true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        */

        EditText searchInputField = getBinding2().searchInputField;
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(searchInputField, "binding.searchInputField");
        */

        searchInputField.setOnEditorActionListener(new SearchInputActionListener(searchInputField, this));
        // Set in the same call as the three drawables, so applyIconState has them by the time it
        // can reach a live view.
        iconViewRef = new WeakReference(getBinding2().findImage);
        // Replaced for each new view; the first getLifecycleDisposable call below builds it
        // against this view's lifecycle owner.
        lifecycleDisposable = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        // debounce waits for 400 ms without typing, so typing "cat" quickly yields one item,
        // "cat", not three. debounce emits on a computation thread, hence observeOn the main
        // thread for the dispatcher.
        Observable<CharSequence> debouncedStream = RxTextView.textChanges(searchInputField)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The action runs when this subscription is disposed, which happens when the
        // view-lifecycle holder is cleared.
        Observable<CharSequence> throttledStream = debouncedStream.doOnDispose(SimpleAction.SHOW_CHECK);
        CallbackDispatcher consumer = new CallbackDispatcher(this, 9);

        ContextColors.addTo(
                throttledStream.subscribe(consumer, ErrorLogHandler.SEARCH_LOG_TRACE),
                getLifecycleDisposable()
        );

        getBinding2().clearButton.setOnClickListener(new ClickRouter(this, 4));

        // The drawables are reloaded for each new view and kept in the fields that applyIconState
        // reads.
        Drawable smileyDrawable = getResources().getDrawable(R.drawable.ic_smiley, null);
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        // Each drawable must exist; a missing one fails here rather than later in applyIconState.
        KotlinIntrinsics.checkNotNull(smileyDrawable);
        */
        iconSmiley = smileyDrawable;

        Drawable grumpyDrawable = getResources().getDrawable(R.drawable.ic_grumpy, null);
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNull(grumpyDrawable);
        */
        iconGrumpy = grumpyDrawable;

        Drawable searchDrawable = getResources().getDrawable(R.drawable.ic_magnifier, null);
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNull(searchDrawable);
        */
        iconSearch = searchDrawable;

        EventBus bus = EventBus.instance;
        // Subscription work starts on an io thread, and handling moves to the main thread, where
        // the task may touch the input field. Only TypedEvent instances pass the filter.
        Observable<TypedEvent> eventBus = EventBus.ofType(TypedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ContextColors.addTo(
                eventBus.subscribe(
                        new ActionTask(this, searchInputField, 5)
                ),
                getLifecycleDisposable()
        );
    }

    /**
     * Empty input: hides the clear button, shows the magnifier and asks the list for the history.
     */
    public final void onQueryCleared() {
        // subscribe() starts the 200 ms fade, whereas focusSearchInput hides the button at once.
        ContextColors.fadeOut(getBinding2().clearButton, 200L, false).subscribe();
        animateIconTo(3);
        EventBus.publish(new SearchListEvent(1));
    }

    //----------------------------------------//
    // region Property accessors               //
    //----------------------------------------//

    public final LifecycleAwareDisposable getLifecycleDisposable() {
        // The first call builds the holder, which calls getViewLifecycleOwner and registers with
        // it, so calling this while the fragment has no view throws.
        return (LifecycleAwareDisposable) lifecycleDisposable.getValue();
    }
}
