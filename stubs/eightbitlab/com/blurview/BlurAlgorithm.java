/*
 * Stand-in for BlurView's blur algorithm interface (eightbitlab, not served by the registry).
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
    void destroy();
}
