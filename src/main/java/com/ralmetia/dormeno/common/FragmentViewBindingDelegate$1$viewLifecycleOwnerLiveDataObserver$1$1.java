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

}
