/*
 * Gives a fragment Hilt field injection and hands out Hilt-aware contexts. On the first onAttach
 * it wraps the host context, builds the fragment component through a lazily created
 * FragmentComponentManager and injects the instance through its entry point. getContext and
 * onGetLayoutInflater both return wrapped contexts, and the default view model factory is routed
 * through Hilt's fragment factory. Injection runs at most once per instance, and a later attach to
 * a different activity fails a state check.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Guards only the creation of componentManager.
     */
    private final Object componentLock;
    /**
     * Volatile so a thread that skips the synchronized block still sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before the entry point is called, so inject does its work at most once even if called
     * again.
     */
    private boolean injected;

    HiltBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    private void injectIfNeeded() {
        // A null wrapper means no attach has happened yet; the wrapper and the injection are made
        // together, so later attaches skip both.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.inject();
        }
    }

    @Override
    public Context getContext() {
        // Returns the Hilt wrapper rather than the raw host context, and null until the first
        // onAttach has created it.
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework's default factory to Hilt's fragment factory, so view models
        // obtained through this fragment go through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so views inflated for this fragment see the Hilt-wrapped
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Created lazily with double-checked locking.
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Called at most once per instance, under the lock in componentManager; subclasses may return
     * a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            // The first call to generatedComponent builds the component through componentManager.
            HomeFragmentInjector injector = (HomeFragmentInjector) this.generatedComponent();
            injector.inject(UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes on a first attach, or when the existing wrapper belongs to this same activity; a
        // fragment reattached to a new activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads reach injectIfNeeded, and its null check stops a second one from
        // wrapping and injecting again.
        this.injectIfNeeded();
    }
}
