/*
 * Supplies the fragments for the server pages: position 0 gives ServersFragment, 1 gives
 * PaidServersFragment and any higher position an empty Fragment. The page count comes from the
 * constructor.
 */
package com.pelsalix.ultimateVpn.vpn.servers.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelsalix.ultimateVpn.vpn.ui.fragment.servers.PaidServersFragment;
import com.pelsalix.ultimateVpn.vpn.ui.fragment.servers.ServersFragment;

public final class ServersPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    public ServersPagerAdapter(Context context, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        // A count above 2 adds blank pages, while a count of 1 leaves out the paid page.
        this.pageCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position != 0) {
            if (position != 1) {
                return new Fragment();
            }
            return new PaidServersFragment();
        }
        return new ServersFragment();
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
