/*
 * Holds one shared ResourceLoaderRegistry, created when the class initialises.
 */
package app.services;

import registry.ResourceLoaderRegistry;

public abstract class ResourceLoaders {
   public static final ResourceLoaderRegistry instance = new ResourceLoaderRegistry();
}
