/*
 * Holds one shared SpeechEngineRegistry, created when the class initialises.
 */
package app.services;

import registry.SpeechEngineRegistry;

public abstract class SpeechEngines {
   public static final SpeechEngineRegistry instance = new SpeechEngineRegistry();
}
