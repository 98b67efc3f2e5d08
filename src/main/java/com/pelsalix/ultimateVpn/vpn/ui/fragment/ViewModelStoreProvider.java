/*
 * A zero-argument Kotlin function that asks the wrapped function for an owner and returns that
 * owner's ViewModelStore. HomeFragment gives it a FragmentProvider, so the store is looked up only
 * when the lazy view model is first read.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Function0 provider;

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        return store;
    }
}
