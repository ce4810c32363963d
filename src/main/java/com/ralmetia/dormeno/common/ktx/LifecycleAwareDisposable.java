package com.ralmetia.dormeno.common.ktx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.startup.ServiceFactory;

import lazy.LazyValue;

import intrinsics.KotlinIntrinsics;

import disposables.DisposableGroup;

/**
 * Observes a lifecycle owner and disposes its shared disposable group on destroy, and on pause too
 * when disposeOnPause is set.
 */
public final class LifecycleAwareDisposable implements LifecycleObserver {
    public final boolean disposeOnPause;
    public final LazyValue disposableLazy;

    public LifecycleAwareDisposable(LifecycleOwner viewLifecycleOwner) {
        KotlinIntrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
        disposeOnPause = false;
        disposableLazy = new LazyValue(ServiceFactory.OBJECT_CACHE);
        // Registration happens last so the observer is fully built before any lifecycle callback
        // can reach it.
        viewLifecycleOwner.getLifecycle().addObserver(this);
    }

    public final DisposableGroup getDisposable() {
        return (DisposableGroup) disposableLazy.getValue();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        getDisposable().disposeAll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // disposeOnPause is fixed to false in the constructor, so pausing never disposes here.
        if (disposeOnPause) {
            getDisposable().disposeAll();
        }
    }
}
