package app.dormeno.tasks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.PagerScreenBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.R;

import o9.r_2;

import w9.l_2;

public final class ViewerHorizontalBinder extends x9.f_2 implements l_2 {
  public static final ViewerHorizontalBinder INSTANCE;
  
  /**
   * Binds the pager layout, and fails if either the pager or the tab strip is absent.
   */
  @Override
  public final Object h(Object obj) {
    View p0 = (View)obj;
    r_2.m(p0, "p0");
    // i is updated before each lookup so the exception below names the first view that is missing.
    int i = R.id.pager;
    ViewPager2 viewPager2 = (ViewPager2)r_2.z(p0, R.id.pager);
    if (viewPager2 != null) {
      i = R.id.pager_title_strip;
      TabLayout tabLayout = (TabLayout)r_2.z(p0, R.id.pager_title_strip);
      if (tabLayout != null)
        return new PagerScreenBinding((ConstraintLayout)p0, viewPager2, tabLayout); 
    } 
    // This is reached only when a lookup returned null, and i holds that view's id.
    obj = p0.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat((String)obj));
  }
  
  static {
    ViewerHorizontalBinder viewerHorizontalBinder = new ViewerHorizontalBinder();
    INSTANCE = viewerHorizontalBinder;
  }
  
  public ViewerHorizontalBinder() {
    super(PagerScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentViewerHorizontalBinding;");
  }
}
