/*
 * Abstract source from which subclasses supply a Throwable.
 */
package app.ads2;

public abstract class ErrorProvider {
   public abstract Throwable getThrowable();
}
