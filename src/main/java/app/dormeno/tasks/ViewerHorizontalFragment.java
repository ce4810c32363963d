package app.dormeno.tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.lazy.LazyInitializer;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import app.ui.binding.PagerScreenBinding;

import g5.l_2;

import java.util.Objects;

import o9.r_2;

import x9.k_2;
import x9.p;

import app.dormeno.tasks.ActionTask;
import app.dialog.ParentNotifyFragment;
import app.dialog.PickerCallback;
import app.dialog.ViewBindingDelegate;
import app.dialog2.JumpToDictEvent;
import app.events.EventBus;
import app.ktx.ContextColors;
import app.speech.PhoneticDialog;
import app.speech.PhoneticPlayer;
import app.util.LogUtil;
import app.webview.LoadState;
import app.webview.ContentReaderCommon;

public final class ViewerHorizontalFragment extends ParentNotifyFragment implements PickerCallback {
  public static final da.h_2[] PROPERTIES;

  static {
    da.h_2[] properties = new da.h_2[1];
    k_2 bindingProperty = new k_2(ViewerHorizontalFragment.class, "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentViewerHorizontalBinding;");
    Objects.requireNonNull(p.a);
    properties[0] = bindingProperty;
    PROPERTIES = properties;
  }

  @Override
  public final void onActionSelected(int actionId) {
    if (actionId == 1)
      (new PhoneticDialog(b0())).dialog.show(); 
  }

  /**
   * Throws if I() has not run yet, so no caller may use the reader before the fragment is created.
   */
  public final ContentReaderCommon getReader() {
    ContentReaderCommon reader = this.readerSession;
    if (reader == null) {
      r_2.e0("reader");
      throw null;
    } 
    return reader;
  }

  /**
   * The reader is built here, before any view exists, because the adapter and the child pages
   * reach it through getReader().
   */
  @Override
  public final void I(Bundle savedInstanceState) {
    super.I(savedInstanceState);
    this.readerSession = new ContentReaderCommon(d0(), this);
  }

  public final ViewBindingDelegate bindingDelegate = ContextColors.viewBinding(this, ViewerHorizontalBinder.INSTANCE);

  public SectionsPagerAdapter sectionsPagerAdapter;

  public ContentReaderCommon readerSession;

  public final n9.g_2 disposableHolder;

  public int[] scrollPositions;

  public ViewerHorizontalFragment() {
    super(R.layout.fragment_viewer_horizontal);
    this.disposableHolder = new n9.g_2(new LazyInitializer(this, 4));
  }

  /**
   * The reader's subscriptions are disposed and the audio lock is released when the fragment is
   * torn down.
   */
  @Override
  public final void L() {
    getReader().disposables.e();
    PhoneticPlayer.audioLock.release();
    this.b0_3 = true;
  }

  @Override
  public final void R() {
    this.b0_3 = true;
    ContentReaderCommon reader = getReader();
    reader.logger.log("{ContentReaderCommon.onGoBackground}");
  }

  @Override
  public final void T() {
    this.b0_3 = true;
    // The view is relaid out only if it still exists, because returning to the foreground can
    // happen without a view.
    if (this.d0_3 != null)
      e0().requestLayout(); 
    ContentReaderCommon contentReaderCommon = getReader();
    contentReaderCommon.logger.log("{ContentReaderCommon.onComeForeground}");
    Context context = contentReaderCommon.context;
    if (context instanceof DefinitionViewerActivity) {
      Objects.requireNonNull((DefinitionViewerActivity)context);
    } 
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    r_2.m(view, "view");
    ContentReaderCommon contentReaderCommon = getReader();
    FragmentActivity fragmentActivity = b0();
    contentReaderCommon.init(view, fragmentActivity);
    EventBus.INSTANCE.publish(LoadState.INIT_PAGE_LOADED);
    // One scroll slot per dictionary, all starting at the top. With no dictionaries the array
    // stays null, and since getItemCount is then 0 no page ever reads it.
    int i = getReader().dictCount();
    if (i > 0) {
      this.scrollPositions = new int[i];
      for (int b = 0; b < i; b++) {
        int[] arrayOfInt = this.scrollPositions;
        r_2.j(arrayOfInt);
        arrayOfInt[b] = 0;
      } 
    } else {
      this.scrollPositions = null;
    } 
    // The adapter must be set before the tab mediator below is attached, or the tabs would have no
    // pages to mirror.
    this.sectionsPagerAdapter = new SectionsPagerAdapter(this, this);
    ViewPager2 viewPager = ((PagerScreenBinding)this.bindingDelegate.getValue(this, PROPERTIES[0])).viewPager;
    r_2.l(viewPager, "binding.pager");
    SectionsPagerAdapter sectionsPagerAdapter2 = this.sectionsPagerAdapter;
    if (sectionsPagerAdapter2 != null) {
      viewPager.setAdapter(sectionsPagerAdapter2);
      viewPager.b(new androidx.viewpager2.adapter.c_2(this, 2));
      TabLayout tabLayout = ((PagerScreenBinding)this.bindingDelegate.getValue(this, PROPERTIES[0])).tabLayout;
      r_2.l(tabLayout, "binding.pagerTitleStrip");
      (new l_2(tabLayout, viewPager, new ActionTask(this, 16))).a();
      // Jump requests are handled on the scheduler from p8.c_2.a() and tied to the holder's
      // lifetime, so they stop when it is disposed.
      q8.b_2 disposable = EventBus.INSTANCE.ofType(JumpToDictEvent.class).j(p8.c_2.a()).k(new ActionTask(viewPager, 3));
      ContextColors.addDisposable(disposable, (LifecycleAwareDisposable)this.disposableHolder.getValue());
      return;
    } 
    r_2.e0("sectionsPagerAdapter");
    throw null;
  }

  @Override
  public final void onPathPicked(String message) {
    r_2.m(message, "message");
    LogUtil.log(3, message);
  }

  @Override
  public final void F() {
    this.b0_3 = true;
  }
}
