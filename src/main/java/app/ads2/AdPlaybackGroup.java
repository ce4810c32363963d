/*
 * Holds one group of ads as parallel per-ad arrays of state, URI and duration plus a count, with a
 * scan for the next ad whose state is 0 or 1 and value-based equality and hashing over all four
 * fields.
 */
package app.ads2;

import android.net.Uri;

import java.util.Arrays;

public final class AdPlaybackGroup {
    public final int adCount;
    public final int[] states;
    public final Uri[] uris;
    public final long[] durations;

    /**
     * Requires states and uris to have the same length; the arrays are kept by reference, not
     * copied.
     */
    public AdPlaybackGroup(int adCount, int[] states, Uri[] uris, long[] durations) {
        ArgChecks.checkArgument(states.length == uris.length);
        this.adCount = adCount;
        this.states = states;
        this.uris = uris;
        this.durations = durations;
    }

    /**
     * Scans only indices after fromIndex for state 0 or 1 and returns states.length when none
     * matches, so passing -1 includes index 0. Example: states {2, 0, 3, 1} from 1 gives 3, and
     * from 3 gives 4.
     */
    public final int getNextPendingIndex(int fromIndex) {
        for (int i = fromIndex + 1; i < this.states.length; i++) {
            int state = this.states[i];
            if (state == 0 || state == 1) {
                return i;
            }
        }
        return this.states.length;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || AdPlaybackGroup.class != object.getClass()) {
            return false;
        }
        AdPlaybackGroup other = (AdPlaybackGroup)object;
        return this.adCount == other.adCount
                && Arrays.equals(this.uris, other.uris)
                && Arrays.equals(this.states, other.states)
                && Arrays.equals(this.durations, other.durations);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, in a fixed order, so equal groups
        // always get equal hashes.
        int result = (this.adCount * 961 + Arrays.hashCode(this.uris)) * 31;
        result = (Arrays.hashCode(this.states) + result) * 31;
        return (Arrays.hashCode(this.durations) + result) * 961;
    }
}
