package app.dormeno.tasks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.PagerScreenBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

public final class ViewerHorizontalBinder implements Function1<View, PagerScreenBinding> {
  public static final ViewerHorizontalBinder INSTANCE;
  
  /**
   * Binds the pager layout, and fails if either the pager or the tab strip is absent.
   */
  @Override
  public final PagerScreenBinding invoke(View p0) {
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.m(p0, "p0");
    */
    // i is updated before each lookup so the exception below names the first view that is missing.
    int i = R.id.pager;
    ViewPager2 viewPager2 = (ViewPager2)ViewBindings.findChildViewById(p0, R.id.pager);
    if (viewPager2 != null) {
      i = R.id.pager_title_strip;
      TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(p0, R.id.pager_title_strip);
      if (tabLayout != null)
        return new PagerScreenBinding((ConstraintLayout)p0, viewPager2, tabLayout); 
    } 
    // This is reached only when a lookup returned null, and i holds that view's id.
    String name = p0.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
  
  static {
    ViewerHorizontalBinder viewerHorizontalBinder = new ViewerHorizontalBinder();
    INSTANCE = viewerHorizontalBinder;
  }
  
  public ViewerHorizontalBinder() {
    /* Left out of the build: the call to the constructor of the minified function-reference
       superclass x9.f_2, which exists nowhere.
    super(PagerScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentViewerHorizontalBinding;");
    */
  }
}
