/*
 * Binds the fragment_servers layout: inflate creates the tree and bind checks three required
 * children. The root is exposed through getRoot and the list through the servers field.
 */
package com.pelsalix.ultimateVpn.vpn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsalix.ultimateVpn.vpn.R;
import com.facebook.ads.NativeAdLayout;

public final class ServersBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView servers;

    private ServersBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, NativeAdLayout nativeAdLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.servers = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against the parent for layout params and attaches only when attachToParent is true,
     * so parent must be non-null then.
     */
    public static ServersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_servers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run native container, ad layout, then list; i is updated before each one so the
     * exception names the first that returned null.
     */
    public static ServersBinding bind(View view) {
        int i = R.id.free_facebook_native_container;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.free_facebook_native_container);
        if (linearLayout != null) {
            i = R.id.native_banner_ad_container;
            NativeAdLayout nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_banner_ad_container);
            if (nativeAdLayout != null) {
                // The root is cast before the list lookup and passed twice to the constructor, as
                // both the root and the layout argument; a root of another type throws
                // ClassCastException here.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.servers_reyclerview;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.servers_reyclerview);
                if (recyclerView != null) {
                    return new ServersBinding(constraintLayout, linearLayout, nativeAdLayout, constraintLayout, recyclerView);
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
