/*
 * Builds the server screen from view binding: a ServersPagerAdapter is given a page count of 2 and
 * tied to the tab layout, and the tabs are labelled Free and Paid from string resources.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelsalix.ultimateVpn.vpn.R
import com.pelsalix.ultimateVpn.vpn.binding.ServersControllerBinding
import com.pelsalix.ultimateVpn.vpn.servers.adapter.ServersPagerAdapter

/**
 * The server list: Free and Paid tabs over a ViewPager of ServersFragment and PaidServersFragment.
 */
class ServersControllerFragment : Fragment(R.layout.fragment_servers_controller) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ServersControllerBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = ServersPagerAdapter(requireContext(), childFragmentManager, 2)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Labels are set after setupWithViewPager, which recreates the tabs from the adapter.
        // getTabAt returns null if a tab is missing, and the ?. call then skips it.
        binding.tabLayout.getTabAt(0)?.setText(R.string.tab_free)
        binding.tabLayout.getTabAt(1)?.setText(R.string.tab_paid)
        return binding.root
    }
}
