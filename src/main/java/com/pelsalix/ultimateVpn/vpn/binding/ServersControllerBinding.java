/*
 * Binds the fragment_servers_controller layout and exposes its tab strip and pager as fields
 * beside the root. bind requires the app bar, the tabs and the pager in that order and throws
 * naming the first one that is absent.
 */
package com.pelsalix.ultimateVpn.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelsalix.ultimateVpn.vpn.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ServersControllerBinding {
    private final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private ServersControllerBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, TabLayout tabLayout2, ViewPager viewPager2) {
        this.rootView = constraintLayout;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Attaches to parent only when attachToParent is true; then a null parent fails at addView.
     */
    public static ServersControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_servers_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * i starts at app_bar and moves on with each successful lookup, so if the app bar exists but
     * the tab layout does not, the message names tabLayout.
     */
    public static ServersControllerBinding bind(View view) {
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            i = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            if (tabLayout != null) {
                i = R.id.viewPager;
                ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
                if (viewPager != null) {
                    // The root view must be a ConstraintLayout; any other type throws
                    // ClassCastException rather than the missing-view exception.
                    return new ServersControllerBinding((ConstraintLayout) view, appBarLayout, tabLayout, viewPager);
                }
            }
        }
        // A missing view is reported as a NullPointerException carrying the resource name, never
        // as a null return.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
