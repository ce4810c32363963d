package app.dormeno.tasks;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralmetia.dormeno.R;

import app.ui.binding.WebPageBinding;

import o9.r_2;

import w9.l_2;

public final class ContentPageBinder extends x9.f_2 implements l_2 {
  public static final ContentPageBinder INSTANCE;
  
  /**
   * Binds the content page layout and requires six views to be present, even though only four of
   * them are kept in the binding.
   */
  @Override
  public final Object h(Object obj) {
    View p0 = (View)obj;
    r_2.m(p0, "p0");
    // i follows each lookup so the exception reports the id of the first missing view.
    int i = R.id.fixedTitle;
    if ((LinearLayout)r_2.z(p0, R.id.fixedTitle) != null) {
      i = R.id.headword;
      AppCompatTextView appCompatTextView = (AppCompatTextView)r_2.z(p0, R.id.headword);
      if (appCompatTextView != null) {
        i = R.id.onlineDictHead;
        RelativeLayout relativeLayout = (RelativeLayout)r_2.z(p0, R.id.onlineDictHead);
        if (relativeLayout != null) {
          i = R.id.onlineIcon;
          if ((ImageView)r_2.z(p0, R.id.onlineIcon) != null) {
            i = R.id.openExternalButton;
            if ((ImageView)r_2.z(p0, R.id.openExternalButton) != null) {
              i = R.id.webView;
              WebView webView = (WebView)r_2.z(p0, R.id.webView);
              if (webView != null)
                return new WebPageBinding((RelativeLayout)p0, appCompatTextView, relativeLayout, webView); 
            } 
          } 
        } 
      } 
    } 
    // This is reached only when a lookup returned null, and i holds that view's id.
    obj = p0.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat((String)obj));
  }
  
  static {
    INSTANCE = new ContentPageBinder();
  }
  
  public ContentPageBinder() {
    super(WebPageBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentContentPageBinding;");
  }
}
