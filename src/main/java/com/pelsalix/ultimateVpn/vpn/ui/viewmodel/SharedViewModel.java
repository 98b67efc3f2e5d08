package com.pelsalix.ultimateVpn.vpn.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel scoped to HomeFragment.
 */
public class SharedViewModel extends ViewModel {
}
