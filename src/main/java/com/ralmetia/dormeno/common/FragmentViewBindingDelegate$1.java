package com.ralmetia.dormeno.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;

import delegates.BindingOwner;
import app.dialog.CallbackDispatcher;

public final class FragmentViewBindingDelegate$1 implements f_2 {
    public final BindingOwner owner;
    public final CallbackDispatcher observer;

    public FragmentViewBindingDelegate$1(BindingOwner bindingOwner) {
        owner = bindingOwner;
        observer = new CallbackDispatcher(bindingOwner, 14);
    }

    // Starts observing the fragment's view lifecycle owner data.
    @Override
    public final void a(LifecycleOwner lifecycleOwner) {
        // Observation starts in a and ends in b with the same observer object, so removal matches
        // the addition.
        owner.fragment.o0.e(observer);
    }

    // Stops observing the fragment's view lifecycle owner data.
    @Override
    public final void b(LifecycleOwner lifecycleOwner) {
        // Must pass the same instance registered in a, or the observer stays attached.
        owner.fragment.o0.d(observer);
    }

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
}
