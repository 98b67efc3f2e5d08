/*
 * Binds the fragment_paid_servers layout: inflate builds the view tree and hands it to bind, which
 * looks up three required children by id and throws if any is absent. Only the root and the
 * RecyclerView are kept as handles for callers.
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

public final class PaidServersBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView paidServers;

    private PaidServersBinding(ConstraintLayout constraintLayout, NativeAdLayout nativeAdLayout, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.paidServers = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against the parent for layout params, attaching only when attachToParent is true;
     * parent must then be non-null.
     */
    public static PaidServersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_paid_servers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ad layout, then the native container, then the list, in that order, and i holds
     * the id being checked so the exception names the first missing view. The root itself must be
     * a ConstraintLayout or the cast throws ClassCastException.
     */
    public static PaidServersBinding bind(View view) {
        int i = R.id.native_banner_ad_container;
        NativeAdLayout nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.native_banner_ad_container);
        if (nativeAdLayout != null) {
            i = R.id.paid_facebook_native_container;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.paid_facebook_native_container);
            if (linearLayout != null) {
                i = R.id.paid_servers_recyclerview;
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.paid_servers_recyclerview);
                if (recyclerView != null) {
                    return new PaidServersBinding((ConstraintLayout) view, nativeAdLayout, linearLayout, recyclerView);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id held in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
