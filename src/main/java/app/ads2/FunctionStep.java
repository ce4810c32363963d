/*
 * A TransformFuture step: transform casts the given function to MapFunction and applies it to the
 * input, and accept passes a value straight to setResult.
 */
package app.ads2;

public final class FunctionStep extends TransformFuture {
  public FunctionStep(SourceFuture clock, MapFunction resolver) {
    super(clock, resolver);
  }

  @Override
  public final void accept(Object param) {
    setResult(param);
  }

  @Override
  public final Object transform(Object function, Object input) {
    return ((MapFunction) function).apply(input);
  }
}
