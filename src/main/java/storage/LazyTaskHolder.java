/*
 * Keeps one background task per holder, started on demand on the given executor and reused until
 * it fails.
 */
package storage;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import tasks.AsyncResult;
import tasks.AsyncResultImpl;

import taskutil.AsyncResults;

import work.SwitchCallable;

public final class LazyTaskHolder {
    public static final HashMap instances = new HashMap();

    public final ExecutorService executor;
    public final ContextKeyedStore storeConfig;

    public AsyncResultImpl cachedTask;

    public LazyTaskHolder(ExecutorService executor, ContextKeyedStore storeConfig) {
        this.executor = executor;
        this.storeConfig = storeConfig;
    }

    /**
     * Synchronized so that concurrent callers share one task. A task that is still running or has
     * succeeded is returned again, while a failed one is replaced by a fresh submission.
     */
    public final synchronized AsyncResult getTask() {
        // start a new task if there is none yet or the last one failed
        if (cachedTask == null
                || (cachedTask.isComplete() && !cachedTask.isSuccessful())) {
            ContextKeyedStore configDeliver = storeConfig;
            Objects.requireNonNull(configDeliver);
            cachedTask = (AsyncResultImpl) AsyncResults.submit(executor, new SwitchCallable(configDeliver, 3));
        }

        return cachedTask;
    }
}
