/*
 * Feeds a RecyclerView with server rows: each holder inflates server_list_item and binds it once
 * through ServerListItemBinding. On every bind the holder fills in the country name, routes both
 * click areas to the shared listener and sets the lock visibility from the list type. The list and
 * the listener are kept as the references passed in and are shared by all rows.
 */
package com.pelsalix.ultimateVpn.vpn.servers.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsalix.ultimateVpn.vpn.R;
import com.pelsalix.ultimateVpn.vpn.binding.ServerListItemBinding;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pelsalix.ultimateVpn.vpn.model.ServerItem;

import java.util.ArrayList;

public final class ServersAdapter extends RecyclerView.Adapter<ServersAdapter.ServerViewHolder> {
    private final ArrayList<ServerItem> items;
    private final OnServerActionListener listener;
    /**
     * Expected to be "free" or "paid"; any other value leaves the lock visibility untouched on
     * bind.
     */
    private final String type;

    public ServersAdapter(ArrayList<ServerItem> items, OnServerActionListener listener, String type) {
        this.items = items;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_item, parent, false);
        return new ServerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServerViewHolder holder, int position) {
        ServerItem serverItem = this.items.get(position);
        holder.bind(serverItem, this.listener, this.type);
    }

    public static final class ServerViewHolder extends RecyclerView.ViewHolder {
        private final ServerListItemBinding binding;

        public ServerViewHolder(View view) {
            super(view);
            this.binding = ServerListItemBinding.bind(view);
        }

        /**
         * Listeners are set again on each bind, replacing the earlier ones, so a recycled holder
         * reports the model it now shows and not an earlier one.
         */
        public final void bind(ServerItem model, OnServerActionListener listener, String type) {
            TextView countryName = this.binding.countryName;
            countryName.setText(model.getName());
            this.binding.rootView.setOnClickListener(view -> {
                Log.w("ServersAdapter", "Root Click");
                listener.onServerClick(model);
            });
            this.binding.lockLayout.setOnClickListener(view -> {
                listener.onLockClick();
                Log.w("ServersAdapter", "Lock click");
            });
            // With type "free" the lock is hidden, and with "paid" it is shown unless premium.
            // With any other value, null included, the method returns before setVisibility, so a
            // recycled row keeps whatever visibility it had.
            int visibility = View.GONE;
            if (!"free".equals(type)) {
                if (!"paid".equals(type)) {
                    return;
                }
                // Paid servers show the lock unless AdConfig.isPremium() is true
                if (!AdConfig.isPremium()) {
                    visibility = View.VISIBLE;
                }
            }
            this.binding.lockLayout.setVisibility(visibility);
        }
    }

    public interface OnServerActionListener {
        void onLockClick();

        void onServerClick(ServerItem serverItem);
    }
}
