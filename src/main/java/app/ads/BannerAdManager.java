package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import com.ralmetia.dormeno.common.ktx.ContextColors;
/* Left out of the build: imports for the LOGGER field and the Kotlin null checks left out below;
   ScreenHost is itself left out of the build, and runtime.KotlinIntrinsics exists nowhere.
import app.events.ScreenHost;
import runtime.KotlinIntrinsics;
*/

/**
 * Owns one banner AdView and listens to its load events; the view is created once and dropped by
 * removeFromParent.
 */
public final class BannerAdManager extends AdListener {
    /* Left out of the build: an unused static field, an R8 leftover; ScreenHost, which it names,
       is itself left out of the build.
    public static final ScreenHost LOGGER = new ScreenHost(null, 27);
    */
    public AdView adView;

    public BannerAdManager(Context context) {
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(context, "adViewContext");
        */
        AdView view = new AdView(context);
        this.adView = view;
        // The ad unit is chosen by the kind of context: the definition viewer gets its own unit,
        // every other screen uses the search view unit.
        view.setAdUnitId(view.getContext() instanceof DefinitionViewerActivity ? view.getContext().getString(R.string.AD_UNIT_DEFINITION_READER_BANNER_ID) : view.getContext().getString(R.string.AD_UNIT_SEARCH_VIEW_BANNER_ID));
        view.getAdUnitId();
        view.setAdSize(AdSize.BANNER);
        view.setVisibility(View.VISIBLE);
        adView.setAdListener(this);
    }

    /**
     * After this call adView is null, so later attachTo calls neither add nor load anything.
     */
    public final void removeFromParent() {
        ViewGroup container = null;
        View view = this.adView;
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            container = (ViewGroup) parent;
        }

        if (container != null) {
            container.removeView(this.adView);
        }
        this.adView = null;
    }

    /**
     * Moves the banner into viewGroup if it sits elsewhere, since a view may have only one parent,
     * then always requests a fresh ad, even if it was already attached there.
     */
    public final void attachTo(ViewGroup viewGroup) {
        View view = this.adView;
        if (view != null && viewGroup != view.getParent()) {
            ViewParent parent = view.getParent();
            ViewGroup viewGroup2 = null;
            if (parent instanceof ViewGroup) {
                viewGroup2 = (ViewGroup) parent;
            }
            if (viewGroup2 != null) {
                viewGroup2.removeView(view);
            }
            // viewGroup must not be null whenever a view exists.
            viewGroup.addView(view);
        }
        BaseAdView view2 = this.adView;
        if (view2 != null) {
            AdRequest request = new AdRequest.Builder().build();
            /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpression(request, "Builder().build()");
            */
            view2.loadAd(request);
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(loadAdError, "error");
        */
        loadAdError.getMessage();
    }

    @Override
    public final void onAdLoaded() {
        ViewGroup viewGroup = null;
        ViewParent parent = this.adView != null ? this.adView.getParent() : null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }

        if (viewGroup != null) {
            ContextColors.fadeIn(viewGroup).subscribe();
        }
    }

    @Override
    public final void onAdOpened() {
    }

}
