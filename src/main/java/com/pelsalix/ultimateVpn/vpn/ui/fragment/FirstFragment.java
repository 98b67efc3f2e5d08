/*
 * Shows the first-run welcome layout. Its get-started button stores the "firsttime" preference as
 * true, then navigates to Home through the navigation graph action.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.pelsalix.ultimateVpn.vpn.R;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * First-run welcome. Its button records "firsttime", so SplashFragment goes straight Home next time.
 */
public final class FirstFragment extends Fragment {
    public FirstFragment() {
        super(R.layout.fragment_first);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_get_started).setOnClickListener(it -> {
            // The preference is written before navigating, so the flag is already set by the time
            // Home is shown.
            Prefs.putBoolean("firsttime", true);
            FragmentKt.findNavController(this).navigate(R.id.action_firstFragment_to_homeFragment);
        });
    }
}
