package com.pelsalix.ultimateVpn.vpn.ui.fragment;

/**
 * HiltBaseFragment.inject casts the result of f() to this type before calling inject.
 */
public interface HomeFragmentInjector  {
    void inject(HomeFragment homeFragment);
}
