/*
 * Stand-in for BlurView's RenderScript blur (eightbitlab, not served by the registry): holds
 * nothing to release.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    /**
     * The context is ignored; the real class builds a RenderScript from it.
     */
    public RenderScriptBlur(Context context) {
    }

    @Override
    public void destroy() {
    }
}
