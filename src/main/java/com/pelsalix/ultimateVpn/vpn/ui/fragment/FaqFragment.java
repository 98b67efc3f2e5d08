package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import androidx.fragment.app.Fragment;

import com.pelsalix.ultimateVpn.vpn.R;

/**
 * Frequently asked questions and their answers, from strings.
 */
public final class FaqFragment extends Fragment {
    public FaqFragment() {
        super(R.layout.fragment_faq);
    }
}
