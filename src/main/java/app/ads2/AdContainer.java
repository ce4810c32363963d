/*
 * Abstract ad module whose subclasses attach themselves to a ViewGroup at a given zzq size, expose
 * their view, ad type, zzdk size and header and footer assets, and free them through release.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzq;

public abstract class AdContainer extends AdModuleBase {

    public AdContainer(android.support.v4.media.b_2 parent) {
        super(parent);
    }

    public abstract void attachTo(ViewGroup container, zzq size);

    public abstract int getAdType();

    public abstract View getView();

    public abstract zzdk getAdSize();

    public abstract AdAsset getHeaderImage();

    public abstract AdAsset getFooterImage();

    public abstract void release();
}
