/*
 * A zero-argument Kotlin function that returns the fragment given at construction; HomeFragment
 * wraps it in ViewModelStoreProvider so its lazy view model can reach that fragment.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
