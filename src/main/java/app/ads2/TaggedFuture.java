/*
 * Wraps a CallbackFuture with a tag and an extra value; listener registration, cancellation,
 * completion checks and every get are passed straight to the wrapped future, so the wrapper
 * completes exactly when it does.
 */
package app.ads2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaggedFuture implements CallbackFuture {
    public final Object value;
    public final String tag;
    public final CallbackFuture delegate;

    public TaggedFuture(Object obj, String str, CallbackFuture future) {
        this.value = obj;
        this.tag = str;
        this.delegate = future;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long l, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(l, unit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        // Joins the tag and this wrapper's identity hash with an at sign, so two wrappers sharing
        // a tag usually still print differently.
        return this.tag + "@" + System.identityHashCode(this);
    }
}
