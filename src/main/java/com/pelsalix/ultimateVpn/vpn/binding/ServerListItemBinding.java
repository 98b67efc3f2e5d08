/*
 * Binds a server list row: bind looks up nine required children by id in a fixed order and throws
 * naming the first missing one. The instance keeps only the country name text, the lock area and
 * the inner view with id rootview as fields. The adapter's view holder uses these three to show a
 * server's name and attach click handlers.
 */
package com.pelsalix.ultimateVpn.vpn.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelsalix.ultimateVpn.vpn.R;

public final class ServerListItemBinding {
    public final TextView countryName;
    public final RelativeLayout lockLayout;

    /**
     * Holds the child with id rootview, not the outer view passed to bind, so a click handler set
     * here belongs to that child.
     */
    public final RelativeLayout rootView;

    private ServerListItemBinding(ConstraintLayout constraintLayout, ImageView imageView, RelativeLayout relativeLayout, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout2, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.lockLayout = relativeLayout;
        this.rootView = relativeLayout2;
        this.countryName = textView;
    }

    /**
     * There is no inflate here: the caller inflates server_list_item and passes its root, which
     * must be a ConstraintLayout for the casts to succeed.
     */
    public static ServerListItemBinding bind(View view) {
        int i = R.id.image_server;
        ImageView imageView = view.findViewById(R.id.image_server);
        if (imageView != null) {
            i = R.id.lockLayout;
            RelativeLayout relativeLayout = view.findViewById(R.id.lockLayout);
            if (relativeLayout != null) {
                // The cast runs only after the first two lookups succeed, so a wrong root type
                // surfaces as ClassCastException rather than as the missing-view message.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.rootview;
                RelativeLayout relativeLayout2 = view.findViewById(R.id.rootview);
                if (relativeLayout2 != null) {
                    i = R.id.speed_detail_block;
                    LinearLayout linearLayout = view.findViewById(R.id.speed_detail_block);
                    if (linearLayout != null) {
                        i = R.id.tv_country_name;
                        TextView textView = view.findViewById(R.id.tv_country_name);
                        if (textView != null) {
                            i = R.id.tv_ip_address;
                            TextView textView2 = view.findViewById(R.id.tv_ip_address);
                            if (textView2 != null) {
                                i = R.id.tv_ping;
                                TextView textView3 = view.findViewById(R.id.tv_ping);
                                if (textView3 != null) {
                                    i = R.id.tv_protocol;
                                    TextView textView4 = view.findViewById(R.id.tv_protocol);
                                    if (textView4 != null) {
                                        i = R.id.tv_speed;
                                        TextView textView5 = view.findViewById(R.id.tv_speed);
                                        if (textView5 != null) {
                                            return new ServerListItemBinding((ConstraintLayout) view, imageView, relativeLayout, constraintLayout, relativeLayout2, linearLayout, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null; for example, if the first six
        // lookups succeed but tv_ping is absent, the message names tv_ping.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
