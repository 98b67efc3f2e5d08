/*
 * Splash screen that checks billing state and then moves on. onViewCreated builds an AdPresenter
 * on the host activity and connects it with this fragment as its view; the presenter answers
 * through onResult. A "done" result marks billing ready and sets the ads-removed and
 * servers-unlocked flags in AdConfig according to which product ids are owned; any other result
 * sets all three flags to false. Either way it then navigates to the home fragment, or to the
 * first fragment when the "firsttime" preference key is absent.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.pelsalix.ultimateVpn.vpn.R;
import com.pelsalix.ultimateVpn.vpn.billing.presenter.AdPresenter;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pixplicity.easyprefs.library.Prefs;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class SplashFragment extends Fragment implements AdPresenter.AdView {

    private AdPresenter adPresenter;
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    public SplashFragment() {
        // Fragment inflates this layout itself since onCreateView is not overridden.
        super(R.layout.fragment_splash);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the host activity, which is null if the fragment is not attached.
        this.adPresenter = new AdPresenter(this.getActivity());
        AdPresenter presenter = this.adPresenter;
        // setView before connect, so the result reported after connecting reaches onResult.
        presenter.setView(this);
        presenter = this.adPresenter;
        presenter.connect();
    }

    // Stores which subscriptions are active, then leaves the splash screen.
    @Override
    public void onResult(String result) {
        AdConfig.AdSettings settings;
        boolean purchased;
        boolean owned;
        // The false argument means the match with "done" is case-sensitive.
        if (StringsKt.equals(result, "done", false)) {
            settings = AdConfig.INSTANCE;
            // Billing is marked ready before the ownership checks run.
            settings.setBillingReady(true);
            AdPresenter presenter = this.adPresenter;
            Boolean adsOneMonth;
            if (presenter != null) {
                // Ad products are checked in order one month, three months, six months, one year,
                // stopping at the first owned one; if only "vpn_ads_6month" is owned, the first
                // two return false, the third returns true, purchased becomes true and the
                // one-year id is never queried.
                adsOneMonth = presenter.isPurchased("vpn_ads_1month");
            } else {
                adsOneMonth = null;
            }
            owned = adsOneMonth;
            if (!owned) {
                presenter = this.adPresenter;
                Boolean adsThreeMonths;
                if (presenter != null) {
                    adsThreeMonths = presenter.isPurchased("vpn_ads_3month");
                } else {
                    adsThreeMonths = null;
                }

                owned = adsThreeMonths;
                if (!owned) {
                    presenter = this.adPresenter;
                    Boolean adsSixMonths;
                    if (presenter != null) {
                        adsSixMonths = presenter.isPurchased("vpn_ads_6month");
                    } else {
                        adsSixMonths = null;
                    }

                    owned = adsSixMonths;
                    if (!owned) {
                        presenter = this.adPresenter;
                        Boolean adsOneYear;
                        if (presenter != null) {
                            adsOneYear = presenter.isPurchased("vpn_ads_1year");
                        } else {
                            adsOneYear = null;
                        }

                        owned = adsOneYear;
                        if (owned) {
                            purchased = true;
                        } else {
                            purchased = false;
                        }
                    } else {
                        purchased = true;
                    }
                } else {
                    purchased = true;
                }
            } else {
                purchased = true;
            }

            // purchased is then reused for the VIP server chain below.
            settings.setAdsRemoved(purchased);
            presenter = this.adPresenter;
            Boolean vipOneMonth;
            if (presenter != null) {
                // Same short-circuit chain as above, over the four VIP server product ids passed
                // verbatim to isPurchased.
                vipOneMonth = presenter.isPurchased("vpn_vip_server_1month");
            } else {
                vipOneMonth = null;
            }

            owned = vipOneMonth;
            if (!owned) {
                presenter = this.adPresenter;
                Boolean vipThreeMonths;
                if (presenter != null) {
                    vipThreeMonths = presenter.isPurchased("vpn_vip_server_3months");
                } else {
                    vipThreeMonths = null;
                }

                owned = vipThreeMonths;
                if (!owned) {
                    presenter = this.adPresenter;
                    Boolean vipSixMonths;
                    if (presenter != null) {
                        vipSixMonths = presenter.isPurchased("vpn_vip_server_6month");
                    } else {
                        vipSixMonths = null;
                    }

                    owned = vipSixMonths;
                    if (!owned) {
                        presenter = this.adPresenter;
                        Boolean vipOneYear;
                        if (presenter != null) {
                            vipOneYear = presenter.isPurchased("vpn_vip_server_1year");
                        } else {
                            vipOneYear = null;
                        }

                        owned = vipOneYear;
                        if (owned) {
                            purchased = true;
                        } else {
                            purchased = false;
                        }
                    } else {
                        purchased = true;
                    }
                } else {
                    purchased = true;
                }
            } else {
                purchased = true;
            }
        } else {
            StringsKt.equals(result, "error", false);
            // Any result other than "done", including "error", lands here and clears the
            // billing-ready and ads-removed flags.
            settings = AdConfig.INSTANCE;
            settings.setBillingReady(false);
            settings.setAdsRemoved(false);
            purchased = false;
        }

        // Written in both branches: the VIP chain's outcome after "done", false otherwise.
        settings.setServersUnlocked(purchased);
        // Navigation comes after all flags are written, so the next screen reads settled values.
        this.navigateNext();
    }

    private void navigateNext() {
        int actionId;
        NavController controller;
        // Prefs.contains checks only that the key exists, not its value.
        if (Prefs.contains("firsttime")) {
            controller = FragmentKt.findNavController(this);
            actionId = R.id.action_splashFragment_to_homeFragment;
            controller.navigate(actionId);
        } else {
            controller = FragmentKt.findNavController(this);
            actionId = R.id.action_splashFragment_to_firstFragment;
            controller.navigate(actionId);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
