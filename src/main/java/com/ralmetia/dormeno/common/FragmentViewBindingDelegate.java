/*
 * Backs a Kotlin `by` property of a fragment with a view binding that is created on first read.
 * The constructor registers FragmentLifecycleObserver on the fragment's own lifecycle. While the
 * fragment exists, that observer watches the fragment's view lifecycle owner data through a
 * CallbackDispatcher of kind 14. getValue returns the cached binding or builds one from the
 * fragment's view. ViewLifecycleObserver clears the cache when a view lifecycle is destroyed, so
 * the next read binds the new view.
 */
package com.ralmetia.dormeno.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import app.dialog.CallbackDispatcher;

import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * A fragment's view binding, bound from its view on first use and dropped when the view is
 * destroyed.
 */
public final class FragmentViewBindingDelegate<T extends ViewBinding> implements ReadOnlyProperty<Fragment, T> {
    public final Fragment fragment;
    public final Function1<View, T> viewBindingFactory;
    /**
     * The cached binding is null before the first read and again after ViewLifecycleObserver
     * clears it.
     */
    public T binding;

    public FragmentViewBindingDelegate(Fragment fragment, Function1<View, T> viewBindingFactory) {
        this.fragment = fragment;
        this.viewBindingFactory = viewBindingFactory;
        fragment.getLifecycle().addObserver(new FragmentLifecycleObserver(this));
    }

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        T current = binding;
        if (current != null) {
            return current;
        }
        // getViewLifecycleOwner itself throws when the fragment has no view, so reads belong
        // between onCreateView and onDestroyView.
        Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
        // Every state except DESTROYED is at least INITIALIZED, so this throws only when the
        // current view lifecycle has already ended.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.");
        }
        // The factory runs on the current view, and its result is kept so later reads reuse it
        // until ViewLifecycleObserver clears it.
        binding = viewBindingFactory.invoke(thisRef.requireView());
        return binding;
    }

    /** Follows the fragment's view lifecycle owner while the fragment lives. */
    public static final class FragmentLifecycleObserver implements DefaultLifecycleObserver {
        public final FragmentViewBindingDelegate owner;
        public final CallbackDispatcher observer;

        public FragmentLifecycleObserver(FragmentViewBindingDelegate bindingOwner) {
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

    /** Drops the cached binding when the fragment's view is destroyed. */
    public static final class ViewLifecycleObserver implements DefaultLifecycleObserver {
        /**
         * The delegate whose binding this observer clears.
         */
        public final FragmentViewBindingDelegate owner;

        // Drops the cached binding.
        @Override
        public final void onDestroy(LifecycleOwner lifecycleOwner) {
            // Clearing the binding when the view lifecycle ends stops it from holding the destroyed
            // view.
            owner.binding = null;
        }

        public ViewLifecycleObserver(FragmentViewBindingDelegate bindingOwner) {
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
}
