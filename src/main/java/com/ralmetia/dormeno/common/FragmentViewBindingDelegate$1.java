package com.ralmetia.dormeno.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.CallbackDispatcher;

public final class FragmentViewBindingDelegate$1 implements DefaultLifecycleObserver {
    public final FragmentViewBindingDelegate owner;
    public final CallbackDispatcher observer;

    public FragmentViewBindingDelegate$1(FragmentViewBindingDelegate bindingOwner) {
        owner = bindingOwner;
        observer = new CallbackDispatcher(bindingOwner, 14);
    }

    // Starts observing the fragment's view lifecycle owner data.
    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        // Observation starts in onCreate and ends in onDestroy with the same observer object, so
        // removal matches the addition.
        owner.fragment.getViewLifecycleOwnerLiveData().observeForever(observer);
    }

    // Stops observing the fragment's view lifecycle owner data.
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Must pass the same instance registered in onCreate, or the observer stays attached.
        owner.fragment.getViewLifecycleOwnerLiveData().removeObserver(observer);
    }

    /* Left out of the build: empty overrides d, f, g and onResume of the minified lifecycle interface androidx.lifecycle.f_2, which exists nowhere.
    @Override
    public final void d() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void onResume() {
    }
    */
}
