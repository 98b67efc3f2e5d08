/*
 * Lets the user choose between the remove-ads and unlock-servers subscription screens. The view is
 * inflated through SubscriptionSelectionBinding in onCreateView, and onViewCreated wires the app
 * bar back button plus two buttons that navigate to the ad or server subscription fragment.
 * onDestroyView drops the binding and clears the view cache, so both are valid only between view
 * creation and destruction.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.pelsalix.ultimateVpn.vpn.R;
import com.pelsalix.ultimateVpn.vpn.binding.SubscriptionSelectionBinding;

import java.util.HashMap;

public final class SubscriptionSelectionFragment extends Fragment {
    private SubscriptionSelectionBinding binding;
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = SubscriptionSelectionBinding.inflate(inflater, container, false);
        SubscriptionSelectionBinding inflated = this.binding;
        return inflated.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupAppBar finds its views through getView, which is only set once onCreateView has
        // returned, so it must run here rather than in onCreateView.
        this.setupAppBar();
        SubscriptionSelectionBinding current = this.binding;
        current.removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentKt.findNavController(SubscriptionSelectionFragment.this).navigate(
                        R.id.action_subscriptionSelectionFragment_to_adSubscriptionFragment);
            }
        });
        current = this.binding;
        current.unlockServersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentKt.findNavController(SubscriptionSelectionFragment.this).navigate(
                        R.id.action_subscriptionSelectionFragment_to_serversSubscriptionFragment);
            }
        });
    }

    public SubscriptionSelectionFragment() {
        // Because onCreateView is overridden without calling super, the view comes from the
        // binding rather than from this layout id.
        super(R.layout.fragment_subscription_selection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding keeps it from holding the destroyed view hierarchy until the
        // fragment itself goes away.
        this.binding = null;
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks up views by id, caching them until the view is destroyed.
    public View findChildView(int resId) {
        // Created on the first lookup, keyed by boxed Integer resource id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        // A cache miss or stored null leads to a fresh findViewById; with no current view nothing
        // is cached and null is returned.
        if (view == null) {
            view = this.getView();
            if (view != null) {
                view = view.findViewById(resId);
                viewCache.put(resId, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    private void setupAppBar() {
        TextView title = (TextView) this.findChildView(R.id.appbar_title);
        title.setText(this.getResources().getString(R.string.premium_frag_title));
        ImageView backButton = (ImageView) this.findChildView(R.id.appbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Returns to the previous destination in the navigation back stack.
                FragmentKt.findNavController(SubscriptionSelectionFragment.this).navigateUp();
            }
        });
    }
}
