/*
 * Ties a lazily built CompositeDisposable to a LifecycleOwner. The constructor registers this
 * object as an observer, callers add subscriptions through getDisposable, and ON_DESTROY clears
 * them all. ON_PAUSE clears them only when disposeOnPause is true, and the one constructor sets it
 * to false.
 */
package com.ralmetia.dormeno.common.ktx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.startup.ServiceFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleAwareDisposable implements LifecycleObserver {
    public final boolean disposeOnPause;
    public final Lazy disposableLazy;

    public LifecycleAwareDisposable(LifecycleOwner viewLifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
        disposeOnPause = false;
        // The composite is built only on the first getValue, and getDisposable casts the result,
        // so this initializer has to yield a CompositeDisposable.
        disposableLazy = LazyKt.lazy(ServiceFactory.OBJECT_CACHE);
        viewLifecycleOwner.getLifecycle().addObserver(this);
    }

    public final CompositeDisposable getDisposable() {
        return (CompositeDisposable) disposableLazy.getValue();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // clear() disposes the held subscriptions but leaves the container usable. A holder never
        // read before this point has its composite built here only to be cleared.
        getDisposable().clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (disposeOnPause) {
            getDisposable().clear();
        }
    }
}
