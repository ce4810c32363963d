package com.ralmetia.dormeno.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1 implements DefaultLifecycleObserver {
    public final FragmentViewBindingDelegate owner;

    // Drops the cached binding.
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // Clearing the binding when the view lifecycle ends stops it from holding the destroyed
        // view.
        owner.binding = null;
    }

    public FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(FragmentViewBindingDelegate bindingOwner) {
        owner = bindingOwner;
    }

    /* Left out of the build: empty overrides b, d, f, g and onResume of the minified lifecycle interface androidx.lifecycle.f_2, which exists nowhere.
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
    */
}
