/*
 * Holds one shared TextProcessorRegistry, created when the class initialises.
 */
package app.services;

import registry.TextProcessorRegistry;

public abstract class TextProcessors {
   public static final TextProcessorRegistry instance = new TextProcessorRegistry();
}
