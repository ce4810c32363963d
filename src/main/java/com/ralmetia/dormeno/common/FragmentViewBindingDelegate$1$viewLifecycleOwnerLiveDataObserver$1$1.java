package com.ralmetia.dormeno.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;

import delegates.BindingOwner;

public final class FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1 implements f_2 {
    public final BindingOwner owner;

    // Drops the cached binding.
    @Override
    public final void a(LifecycleOwner lifecycleOwner) {
        // Clearing the binding when the view lifecycle ends stops it from holding the destroyed
        // view.
        owner.binding = null;
    }

    public FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(BindingOwner bindingOwner) {
        owner = bindingOwner;
    }

    @Override
    public final void b(LifecycleOwner lifecycleOwner) {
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
