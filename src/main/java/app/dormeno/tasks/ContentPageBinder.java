package app.dormeno.tasks;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralmetia.dormeno.R;

import app.ui.binding.WebPageBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

public final class ContentPageBinder implements Function1<View, WebPageBinding> {
  public static final ContentPageBinder INSTANCE;
  
  /**
   * Binds the content page layout and requires six views to be present, even though only four of
   * them are kept in the binding (the root, the online header, its title and the WebView).
   */
  @Override
  public final WebPageBinding invoke(View p0) {
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.m(p0, "p0");
    */
    // i follows each lookup so the exception reports the id of the first missing view.
    int i = R.id.fixedTitle;
    if ((LinearLayout)ViewBindings.findChildViewById(p0, R.id.fixedTitle) != null) {
      i = R.id.headword;
      AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(p0, R.id.headword);
      if (appCompatTextView != null) {
        i = R.id.onlineDictHead;
        RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(p0, R.id.onlineDictHead);
        if (relativeLayout != null) {
          i = R.id.onlineIcon;
          if ((ImageView)ViewBindings.findChildViewById(p0, R.id.onlineIcon) != null) {
            i = R.id.openExternalButton;
            if ((ImageView)ViewBindings.findChildViewById(p0, R.id.openExternalButton) != null) {
              i = R.id.webView;
              WebView webView = (WebView)ViewBindings.findChildViewById(p0, R.id.webView);
              if (webView != null)
                return new WebPageBinding((RelativeLayout)p0, appCompatTextView, relativeLayout, webView); 
            } 
          } 
        } 
      } 
    } 
    // This is reached only when a lookup returned null, and i holds that view's id.
    String name = p0.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
  
  static {
    INSTANCE = new ContentPageBinder();
  }
  
  public ContentPageBinder() {
    /* Left out of the build: the call to the constructor of the minified function-reference
       superclass x9.f_2, which exists nowhere.
    super(WebPageBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentContentPageBinding;");
    */
  }
}
