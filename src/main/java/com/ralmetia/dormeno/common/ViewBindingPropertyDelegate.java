/*
 * Lifecycle observer with a view-binding type parameter whose only handler runs when the observed
 * owner reaches its ON_CREATE event.
 */
package com.ralmetia.dormeno.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.viewbinding.ViewBinding;

public final class ViewBindingPropertyDelegate<T extends ViewBinding> implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
