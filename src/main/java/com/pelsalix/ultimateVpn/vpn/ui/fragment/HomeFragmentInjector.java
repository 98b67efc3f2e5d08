package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * HiltBaseFragment.inject casts the result of generatedComponent() to this type before calling inject.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeFragmentInjector  {
    void inject(HomeFragment homeFragment);
}
