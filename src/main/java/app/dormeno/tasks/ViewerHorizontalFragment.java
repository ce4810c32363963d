package app.dormeno.tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.FragmentViewBindingDelegate;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.store.DictInfo;

import app.ui.binding.PagerScreenBinding;

import java.util.Objects;

import app.dialog.CallbackDispatcher;
import app.dialog.ParentNotifyFragment;
import app.dialog.PickerCallback;
import app.dialog2.JumpToDictEvent;
import app.events.EventBus;
import app.speech.PhoneticPlayer;
import app.speech.TtsGuideDialogListener;
import app.webview.LoadState;
import app.webview.ContentReaderCommon;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ViewerHorizontalFragment extends ParentNotifyFragment implements PickerCallback {
  public static final KProperty[] PROPERTIES;

  static {
    KProperty[] properties = new KProperty[1];
    properties[0] = Reflection.property1(new PropertyReference1Impl(ViewerHorizontalFragment.class, "binding", "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentViewerHorizontalBinding;", 0));
    PROPERTIES = properties;
  }

  @Override
  public final void onActionSelected(int actionId) {
    if (actionId == 1)
      (new TtsGuideDialogListener(requireActivity())).dialog.show(); 
  }

  /**
   * Throws if onCreate() has not run yet, so no caller may use the reader before the fragment is
   * created.
   */
  public final ContentReaderCommon getReader() {
    ContentReaderCommon reader = this.readerSession;
    if (reader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("reader");
      throw null;
    } 
    return reader;
  }

  /**
   * The reader is built here, before any view exists, because the adapter and the child pages
   * reach it through getReader().
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.readerSession = new ContentReaderCommon(requireContext(), this);
  }

  public final FragmentViewBindingDelegate<PagerScreenBinding> bindingDelegate = ContextColors.viewBinding(this, ViewerHorizontalBinder.INSTANCE);

  public SectionsPagerAdapter sectionsPagerAdapter;

  public ContentReaderCommon readerSession;

  public Lazy disposableHolder;

  public int[] scrollPositions;

  public ViewerHorizontalFragment() {
    super(R.layout.fragment_viewer_horizontal);
    // The holder follows the view's lifecycle, so jump subscriptions end with the view.
    this.disposableHolder = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));
  }

  /**
   * The reader's subscriptions are disposed and the audio lock is released when the fragment is
   * torn down.
   */
  @Override
  public final void onDestroy() {
    getReader().getDisposables().clear();
    PhoneticPlayer.audioLock.release();
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    ContentReaderCommon reader = getReader();
    reader.getLogger().debug("{ContentReaderCommon.onGoBackground}");
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The view is relaid out only if it still exists, because returning to the foreground can
    // happen without a view.
    if (getView() != null)
      requireView().requestLayout(); 
    ContentReaderCommon contentReaderCommon = getReader();
    contentReaderCommon.getLogger().debug("{ContentReaderCommon.onComeForeground}");
    Context context = contentReaderCommon.getContext();
    if (context instanceof DefinitionViewerActivity) {
      Objects.requireNonNull((DefinitionViewerActivity)context);
    } 
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.m(view, "view");
    */
    ContentReaderCommon contentReaderCommon = getReader();
    FragmentActivity fragmentActivity = requireActivity();
    contentReaderCommon.init(view, fragmentActivity);
    EventBus.publish(LoadState.INIT_PAGE_LOADED);
    // One scroll slot per dictionary, all starting at the top. With no dictionaries the array
    // stays null, and since getItemCount is then 0 no page ever reads it.
    int i = getReader().getDictCount();
    if (i > 0) {
      this.scrollPositions = new int[i];
      for (int b = 0; b < i; b++) {
        int[] arrayOfInt = this.scrollPositions;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.j(arrayOfInt);
        */
        arrayOfInt[b] = 0;
      } 
    } else {
      this.scrollPositions = null;
    } 
    // The adapter must be set before the tab mediator below is attached, or the tabs would have no
    // pages to mirror.
    this.sectionsPagerAdapter = new SectionsPagerAdapter(this, this);
    ViewPager2 viewPager = ((PagerScreenBinding)this.bindingDelegate.getValue(this, PROPERTIES[0])).viewPager;
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.l(viewPager, "binding.pager");
    */
    SectionsPagerAdapter sectionsPagerAdapter2 = this.sectionsPagerAdapter;
    if (sectionsPagerAdapter2 != null) {
      viewPager.setAdapter(sectionsPagerAdapter2);
      // A page change stops the sound of the page left behind.
      viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
          PhoneticPlayer.audioLock.stopPlaying();
        }
      });
      TabLayout tabLayout = ((PagerScreenBinding)this.bindingDelegate.getValue(this, PROPERTIES[0])).tabLayout;
      /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
      r_2.l(tabLayout, "binding.pagerTitleStrip");
      */
      // Each tab shows the title of its page's dictionary.
      (new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
        DictInfo info = new DictInfo();
        if (getReader().loadDictInfo(position, info))
          tab.setText(info.title); 
      })).attach();
      // Jump requests are handled on the main thread and tied to the holder's lifetime, so they
      // stop when it is disposed.
      this.disposableHolder = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));
      Disposable disposable = EventBus.ofType(JumpToDictEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(viewPager, 3));
      ContextColors.addTo(disposable, (LifecycleAwareDisposable)this.disposableHolder.getValue());
      return;
    } 
    Intrinsics.throwUninitializedPropertyAccessException("sectionsPagerAdapter");
    throw null;
  }

  @Override
  public final void onPathPicked(String message) {
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.m(message, "message");
    */
    EventBus.alert(3, message);
  }

  /* Left out of the build: the override F() of the minified Fragment, whose body only set the
     library's b0_3 flag; neither F nor b0_3 exists in the real Fragment.
  @Override
  public final void F() {
    this.b0_3 = true;
  }
  */
}
