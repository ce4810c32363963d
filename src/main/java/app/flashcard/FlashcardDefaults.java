package app.flashcard;

import util.ViewModeMapper;

/**
 * These are switch-mapping tables for the view modes.
 */
public abstract class FlashcardDefaults {
    // Ordinal-to-branch table for switches over the view modes.
    public static final int[] modes;

    static {
        int[] mapping = new int[ViewModeMapper.values(3).length];
        // Ordinals 0 and 1 map to branches 1 and 2; every other ordinal stays 0, which is the
        // default branch.
        mapping[0] = 1;
        mapping[1] = 2;
        modes = mapping;
    }
}
