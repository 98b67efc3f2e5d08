package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelsalix.ultimateVpn.vpn.R;

/**
 * Screen for buying ad removal: the servers subscription screen with the ads icon shown, whose
 * four plan buttons pass purchase codes 0 to 3, in button order.
 */
public final class AdSubscriptionFragment extends ServersSubscriptionFragment {
    private static final int[] PLAN_BUTTONS = {R.id.first_plan_button, R.id.second_plan_button,
            R.id.third_plan_button, R.id.fourth_plan_button};

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.findChildView(R.id.ads_icon_layout).setVisibility(View.VISIBLE);
        for (int code = 0; code < PLAN_BUTTONS.length; code++) {
            int purchaseCode = code;
            this.findChildView(PLAN_BUTTONS[code]).setOnClickListener(it -> buyPlan(this, purchaseCode));
        }
    }
}
