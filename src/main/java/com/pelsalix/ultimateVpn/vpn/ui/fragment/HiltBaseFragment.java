package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import g.a.c.c;

/**
 * Base for Hilt-injected fragments. inject casts this to HomeFragment, so any other subclass fails
 * with ClassCastException on first attach.
 */
public abstract class HiltBaseFragment extends Fragment implements g.a.c.b {
    private ContextWrapper contextWrapper;
    private final Object componentLock;
    /**
     * Volatile, so the unsynchronized first read in componentManager never sees a half-built
     * instance.
     */
    private volatile g.a.b.c.d.f_2 componentManager;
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
        // The wrapper is created on the first attach only, and creating it is what triggers
        // injection.
        if (this.contextWrapper == null) {
            this.contextWrapper = g.a.b.c.d.f_2.b(super.getContext(), this);
            this.inject();
        }
    }

    @Override
    public Context getContext() {
        // Null until onAttach has run.
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.a.b.c.c.a.b(this);
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(g.a.b.c.d.f_2.c(inflater, this));
    }

    // Created lazily with double-checked locking.
    public final g.a.b.c.d.f_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected g.a.b.c.d.f_2 createComponentManager() {
        return new g.a.b.c.d.f_2(this);
    }

    protected void inject() {
        // The flag limits injection to once per instance, even across repeated attaches.
        if (!this.injected) {
            this.injected = true;
            HomeFragmentInjector injector = (HomeFragmentInjector) this.f();
            g.a.c.d_2.a(this);
            injector.inject((HomeFragment) this);
        }

    }

    @Override
    public final Object f() {
        return this.componentManager().f();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A retained fragment reattached to a new activity would keep a wrapper for the old one,
        // so this check fails fast instead.
        c.c(wrapper == null || g.a.b.c.d.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.injectIfNeeded();
    }
}
