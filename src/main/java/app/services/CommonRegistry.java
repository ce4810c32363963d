/*
 * Registers RegistryFactory instances with ImageLoader once, during class initialisation, in the
 * order 5, 2, 3, 4; only the LazyHolder results for 2 and 3 are kept, as primaryRegistry and
 * secondaryRegistry.
 */
package app.services;

import factory.RegistryFactory;

import holder.LazyHolder;

import loader.ImageLoader;

import registry.DefaultRegistry;

public abstract class CommonRegistry {
   public static final LazyHolder primaryRegistry;
   public static final LazyHolder secondaryRegistry;

   static {
      ImageLoader.registry(new RegistryFactory(5));
      primaryRegistry = ImageLoader.registry(new RegistryFactory(2));
      secondaryRegistry = ImageLoader.registry(new RegistryFactory(3));
      DefaultRegistry defaultRegistry = DefaultRegistry.instance;
      defaultRegistry = DefaultRegistry.instance;
      ImageLoader.registry(new RegistryFactory(4));
   }
}
