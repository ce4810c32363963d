/*
 * Holds one shared AudioCodecRegistry, created when the class initialises.
 */
package app.services;

import registry.AudioCodecRegistry;

public abstract class AudioCodecs {
   public static final AudioCodecRegistry instance = new AudioCodecRegistry();
}
