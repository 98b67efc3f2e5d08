/*
 * Shows the server-unlock subscription screen. After the view is created it sets up the app bar,
 * connects an AdPresenter with this fragment as its view, hides the ads icon and binds four plan
 * buttons to purchases with codes 4 to 7. The presenter reports back through onResult, where
 * anything but "done" becomes a snackbar. Views are found through a per-view cache that
 * onDestroyView clears, and mContext, set in onAttach, supplies the context for messages.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.pelsalix.ultimateVpn.vpn.R;
import com.pelsalix.ultimateVpn.vpn.billing.presenter.AdPresenter;
import com.pelsalix.ultimateVpn.vpn.util.MessageUtils;

import java.util.HashMap;

public class ServersSubscriptionFragment extends Fragment implements AdPresenter.AdView {

    private AdPresenter adPresenter;
    private Context mContext;
    /**
     * Keyed by boxed Integer resource id, holding the views found under the current root view.
     */
    private HashMap viewCache;


    @Override
    public void  onDestroyView(){
        super.onDestroyView();
        // Drops the cached views of the destroyed hierarchy so a recreated view never gets stale
        // children.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up views by id, caching them until the view is destroyed.
    public View findChildView(int resId) {
        // Created on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(resId);
        // A null from the cache, whether the id is absent or a stored null, triggers a fresh
        // lookup, so a missing view is searched for again on every call.
        if (view == null) {
            view = getView();
            // getView is null before onCreateView and after onDestroyView; nothing is cached then
            // and null is returned.
            if (view != null) {
                view = view.findViewById(resId);
                viewCache.put(resId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public ServersSubscriptionFragment() {
        // Fragment inflates this layout itself, so getView and findChildView work from
        // onViewCreated on.
        super(R.layout.fragment_ad_subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupAppBar();
        // A new presenter per view creation; requireContext throws if the fragment is not
        // attached.
        this.adPresenter = new AdPresenter(this.requireContext());
        // setView comes before connect so any result the connection reports can reach onResult.
        this.adPresenter.setView(this);
        this.adPresenter.connect();
        LinearLayout adsIconLayout = (LinearLayout)this.findChildView(R.id.ads_icon_layout);
        // Gone, so the ads icon takes no space on this screen.
        adsIconLayout.setVisibility(View.GONE);
        Button button = (Button)this.findChildView(R.id.first_plan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The four buttons pass codes 4, 5, 6 and 7 unchanged to AdPresenter.purchase.
                buyPlan(ServersSubscriptionFragment.this, 4);
            }
        });
        button = (Button)this.findChildView(R.id.second_plan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                buyPlan(ServersSubscriptionFragment.this, 5);
            }
        });
        button = (Button)this.findChildView(R.id.third_plan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                buyPlan(ServersSubscriptionFragment.this, 6);
            }
        });
        button = (Button)this.findChildView(R.id.fourth_plan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                buyPlan(ServersSubscriptionFragment.this, 7);
            }
        });
    }

    @Override
    public void onResult(String result) {
        // Exact, case-sensitive comparison; "done" shows nothing.
        if (!"done".equals(result)) {
            Context context = this.mContext;
            // Any result other than "done" is shown as-is in a snackbar on the
            // root layout.
            RelativeLayout parent = (RelativeLayout)this.findChildView(R.id.subs_frag_parent);
            MessageUtils.showSnackbar(context, parent, result);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the messages shown from onResult and purchase.
        this.mContext = context;
    }

    /**
     * Static entry point used by the plan button listeners; it only delegates to the private
     * purchase.
     */
    public static void buyPlan(ServersSubscriptionFragment fragment, int planCode) {
        fragment.purchase(planCode);
    }

    private void purchase(int planCode) {
        try {
            AdPresenter presenter = this.adPresenter;
            // With no presenter the click does nothing.
            if (presenter != null) {
                presenter.purchase(planCode);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Context context = this.mContext;
            MessageUtils.showToast(context, exception.toString());
        }
    }

    private void setupAppBar() {
        TextView title = (TextView)this.findChildView(R.id.appbar_title);
        title.setText(this.getResources().getString(R.string.premium_frag_title));
        ImageView backButton = (ImageView)this.findChildView(R.id.appbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // navigateUp returns to the previous destination in the navigation back stack.
                FragmentKt.findNavController(ServersSubscriptionFragment.this).navigateUp();
            }
        });
    }

}
