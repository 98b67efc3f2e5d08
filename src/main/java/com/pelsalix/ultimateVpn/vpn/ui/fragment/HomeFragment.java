/*
 * Drives the VPN home screen: shows the chosen server and the connection state, starts and stops
 * the tunnel, and hosts the navigation drawer. onViewCreated sets it up in order: it observes the
 * servers screen's "sserver" result, routes Back to an exit dialog, registers the
 * "connectionState" broadcast receiver, sets up the drawer and buttons, reads the live status and
 * the saved server, then loads ads if allowed. The connect button runs onConnectClicked, which
 * opens the servers screen, asks for VPN consent and starts the tunnel, or offers to disconnect.
 * Broadcasts and the startup status feed updateVpnState, which switches three panels and keeps the
 * shared VpnState flag in step.
 */
package com.pelsalix.ultimateVpn.vpn.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import app.vpn.api.VpnLauncher;
import com.pelsalix.ultimateVpn.vpn.R;
import com.pelsalix.ultimateVpn.vpn.ads.AdManager;
import com.pelsalix.ultimateVpn.vpn.ads.NativeAdLoader;
import com.pelsalix.ultimateVpn.vpn.config.AdConfig;
import com.pelsalix.ultimateVpn.vpn.store.connection.VpnState;
import com.pelsalix.ultimateVpn.vpn.util.ToastUtils;
import com.pelsalix.ultimateVpn.vpn.ui.viewmodel.SharedViewModel;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.pixplicity.easyprefs.library.Prefs;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Also serves as the drawer's item listener and as the AdManager callback, whose get() takes the
 * same path as the connect button.
 */
public final class HomeFragment extends HiltBaseFragment implements NavigationView.OnNavigationItemSelectedListener, AdManager.ActionCallback {
    /**
     * True once a server name is shown; onConnectClicked uses it to choose between connecting and
     * opening the servers screen, and loadSavedServer sets it back to false when no "gname"
     * preference exists.
     */
    private boolean mServerSelected;
    /**
     * mServerConfig, mServerName, mServerUsername and mServerPassword hold the current server:
     * loadSavedServer fills them from preferences (empty strings when missing), the "sserver"
     * result replaces them, saveServerPrefs writes them back, and startVpn passes them on.
     */
    private String mServerConfig;
    private String mServerName;
    private String mServerUsername;
    private String mServerPassword;
    /**
     * findViewById results keyed by view id, built lazily by findViewCached and cleared in
     * onDestroyView so views of a destroyed layout are never handed out again.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Set from the "gname" entry of each server result received in onViewCreated.
     */
    private String mSelectedServerName;
    /**
     * Created once in the constructor, then registered in each onViewCreated and unregistered in
     * each onDestroyView.
     */
    private BroadcastReceiver mVpnStateReceiver;
    /**
     * Stored in onViewCreated; findViewCached reads getView() rather than this field.
     */
    private View rootView;
    /**
     * Set in onViewCreated and used by the button handlers and drawer items to navigate.
     */
    private NavController navController;
    /**
     * Set in onAttach; dialogs, toasts, the broadcast manager and the ad loaders all use it.
     */
    private Context mContext;
    /**
     * The current native ad loader, or null until loadNativeAd first runs; it is destroyed before
     * being replaced and in onDestroy.
     */
    private NativeAdLoader nativeAdLoader;
    /**
     * Resolved on first use from this fragment's own ViewModelStore through FragmentProvider and
     * ViewModelStoreProvider; the null factory producer makes the fragment's default factory
     * create it.
     */
    private final Lazy<SharedViewModel> sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelStoreProvider(new FragmentProvider(this)), null);

    /**
     * Passes the layout to HiltBaseFragment and builds the receiver once for the fragment's whole
     * life, so the same object can be registered again for each new view.
     */
    public HomeFragment() {
        super(R.layout.fragment_home);
        this.mVpnStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // State and traffic are handled in separate try blocks, so an exception while
                // reading or showing one still lets the other run.
                try {
                    updateVpnState(intent.getStringExtra("state"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String duration = intent.getStringExtra("duration");
                    String lastPacket = intent.getStringExtra("lastPacketReceive");
                    String byteIn = intent.getStringExtra("byteIn");
                    String byteOut = intent.getStringExtra("byteOut");
                    // Missing extras get defaults so updateTrafficStats never receives null: no
                    // "duration" becomes "00:00:00", no "lastPacketReceive" becomes "0", and
                    // missing byte counts become a single space.
                    if (duration == null) {
                        duration = "00:00:00";
                    }

                    if (lastPacket == null) {
                        lastPacket = "0";
                    }

                    if (byteIn == null) {
                        byteIn = " ";
                    }

                    if (byteOut == null) {
                        byteOut = " ";
                    }

                    updateTrafficStats(duration, lastPacket, byteIn, byteOut);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Exit prompt shown when Back is pressed: the exit button finishes the host activity, the stay
     * button only dismisses the dialog.
     */
    private final void showExitDialog() {
        Dialog dialog = new Dialog(this.mContext);
        dialog.setContentView(R.layout.exit_dialog);
        // With both flags off, Back and taps outside do not close it, so one of the two buttons
        // has to be pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // A transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button exitButton = dialog.findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getActivity is null once the fragment is detached, and then the click does
                // nothing.
                Activity activity = HomeFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        });
        Button btnStay = dialog.findViewById(R.id.btn_stay);
        btnStay.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    /**
     * Starts the tunnel with the stored username and password; reached once VPN consent exists,
     * either at once from prepareVpnPermission or later from onActivityResult.
     */
    private final void connectWithSavedCredentials() {
        this.startVpn(this.mServerUsername, this.mServerPassword);
    }

    /**
     * Writes the name into the server label and sets mServerSelected, including for the "No Server
     * Selected" text; loadSavedServer resets the flag right after in that case.
     */
    private final void showServerName(String name) {
        this.mServerSelected = true;
        TextView textView = (TextView) this.findViewCached(R.id.sever_name);
        textView.setText(name);
    }

    // Ads are only set up while disconnected and when the ad-free flag is not set.
    private final boolean shouldShowAds() {
        return !VpnState.isConnected() && !AdConfig.isAdFree();
    }

    /**
     * VpnService.prepare returns an intent only while the user has not yet granted VPN consent;
     * that intent is launched with request code 1 and the answer comes back in onActivityResult. A
     * null intent means consent is already held, so the tunnel starts at once.
     */
    private final void prepareVpnPermission() {
        Intent intent = VpnService.prepare(this.getContext());
        if (intent != null) {
            this.startActivityForResult(intent, 1);
        } else {
            this.connectWithSavedCredentials();
        }

    }

    private final void stopVpn() {
        try {
            OpenVPNThread.stop();
            // Reached only if stop() returns normally; if it throws, the connected flag keeps its
            // old value.
            VpnState.setConnected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides all three panels before the caller shows one. The connecting panel becomes INVISIBLE
     * and keeps its layout space, the other two become GONE.
     */
    private final void resetStateViews() {
        LinearLayout linearLayout = (LinearLayout) this.findViewCached(R.id.vpn_idle_state);
        linearLayout.setVisibility(View.GONE);
        linearLayout = (LinearLayout) this.findViewCached(R.id.vpn_connecting_state);
        linearLayout.setVisibility(View.INVISIBLE);
        linearLayout = (LinearLayout) this.findViewCached(R.id.vpn_connected_state);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * The premium and servers buttons only navigate while disconnected and show the
     * check_connection toast otherwise; the menu button opens the left drawer and the connect
     * button defers to onConnectClicked.
     */
    private final void setupClickListeners() {
        ((ConstraintLayout) this.findViewCached(R.id.btn_premium)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!VpnState.isConnected()) {
                    HomeFragment.this.navController.navigate(R.id.action_homeFragment_to_subscriptionSelectionFragment);
                } else {
                    ToastUtils.showToast(HomeFragment.this.mContext, getString(R.string.check_connection));
                }

            }
        });
        ((RelativeLayout) this.findViewCached(R.id.btn_menu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((AdvanceDrawerLayout) findViewCached(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
            }
        });
        ((RelativeLayout) this.findViewCached(R.id.btn_servers)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!VpnState.isConnected()) {
                    HomeFragment.this.navController.navigate(R.id.action_homeFragment_to_serversControllerFragment);
                } else {
                    ToastUtils.showToast(HomeFragment.this.mContext, getString(R.string.check_connection));
                }

            }
        });
        ((ConstraintLayout) this.findViewCached(R.id.btn_connect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeFragment.this.onConnectClicked();
            }
        });
    }

    /**
     * The start drawer scales, raises and rounds the content as it opens.
     */
    private final void setupDrawer() {
        ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).setViewScale(Gravity.START, 0.96F);
        ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).setViewElevation(Gravity.START, 20.0F);
        ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).setRadius(Gravity.START, 8.0F);
        // setupWithNavController links the drawer menu to navController; the next statement then
        // sets this fragment as the item listener, so clicks are handled by
        // onNavigationItemSelected.
        NavController navController = this.navController;
        NavigationView navigationView = (NavigationView) this.findViewCached(R.id.nav_view);
        NavigationUI.setupWithNavController(navigationView, navController);
        ((NavigationView) this.findViewCached(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    /**
     * Shows the current state at startup, before any broadcast arrives. It may also set the
     * connected flag that shouldShowAds later reads.
     */
    private final void checkVpnStatus() {
        // The service's current status string goes through the same handling as a broadcast state,
        // so the panels are right before the first broadcast.
        this.updateVpnState(OpenVPNService.getStatus());
    }

    /**
     * The loader is kept in a field so onDestroy, or the next view's load, can destroy it.
     * AdCallback ignores every result.
     */
    private final void loadNativeAd() {
        if (this.nativeAdLoader != null) {
            // Runs when a new view loads an ad while the previous view's loader is still held.
            this.nativeAdLoader.destroy();
        }
        AdCallback delegate = new AdCallback();
        Context context = this.mContext;
        FragmentActivity activity = this.requireActivity();
        LinearLayout view = (LinearLayout) this.findViewCached(R.id.native_ad_container);
        // The loader fills the native_ad_container of the current view and reports to the
        // AdCallback.
        this.nativeAdLoader = new NativeAdLoader(context, activity, view, delegate);
        NativeAdLoader adLoader = this.nativeAdLoader;
        adLoader.load();
    }

    /**
     * A null or empty URL shows the privacy_policy_error toast; otherwise an ACTION_VIEW intent is
     * started, and if no app can handle it the exception is only logged.
     */
    private final void openUrl(String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            Context context = this.mContext;
            String message = this.getString(R.string.privacy_policy_error);
            ToastUtils.showToast(context, message);
        } else {
            try {
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the four saved fields, each defaulting to an empty string. The label and the flag
     * depend only on whether "gname" exists, so a saved empty name still counts as a selected
     * server and shows a blank label.
     */
    private final void loadSavedServer() {
        try {
            String value = Prefs.getString("gconfig", "");
            this.mServerConfig = value;
            value = Prefs.getString("gname", "");
            this.mServerName = value;
            value = Prefs.getString("gusername", "");
            this.mServerUsername = value;
            value = Prefs.getString("gpassword", "");
            this.mServerPassword = value;
            if (Prefs.contains("gname")) {
                value = Prefs.getString("gname", "");
                this.showServerName(value);
                this.mServerSelected = true;
            } else {
                this.showServerName("No Server Selected");
                this.mServerSelected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the tunnel connected as soon as the launch call returns, before any CONNECTED
     * broadcast; a RemoteException clears the flag instead, and other exceptions are not caught
     * here.
     */
    private final void startVpn(String username, String password) {
        try {
            // Config and name come from the fields, while the credentials come from the arguments.
            VpnLauncher.startVpn(this.mContext, this.mServerConfig, this.mServerName, username, password);
            VpnState.setConnected(true);
        } catch (RemoteException e) {
            e.printStackTrace();
            VpnState.setConnected(false);
        }

    }

    /**
     * Looks the NavController up again instead of using the field, and goes to the same
     * destination as the servers button.
     */
    private final void openServersScreen() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_serversControllerFragment);
    }

    /**
     * Four cases: selected and disconnected asks for consent and then connects; not selected and
     * disconnected opens the servers screen; when connected the disconnect dialog is shown whether
     * or not a server is selected.
     */
    private final void onConnectClicked() {
        if (this.mServerSelected) {
            if (!VpnState.isConnected()) {
                this.prepareVpnPermission();
            } else {
                this.showDisconnectDialog();
            }
        } else if (!VpnState.isConnected()) {
            this.openServersScreen();
        } else {
            this.showDisconnectDialog();
        }

    }

    /**
     * Saves the current server under the same keys loadSavedServer reads, so the next view
     * restores it, then updates the label.
     */
    private final void saveServerPrefs() {
        Prefs.putString("gname", this.mServerName);
        Prefs.putString("gconfig", this.mServerConfig);
        Prefs.putString("gusername", this.mServerUsername);
        Prefs.putString("gpassword", this.mServerPassword);
        this.showServerName(this.mServerName);
    }

    /**
     * Shares plain text made of share_app_desp followed directly by the application package name,
     * through a chooser titled share_app_title; any failure is only logged.
     */
    private final void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.share_app_subject));
            StringBuilder stringBuilder = (new StringBuilder()).append(this.getString(R.string.share_app_desp));
            Context context = this.mContext;
            Context appContext = context.getApplicationContext();
            stringBuilder = stringBuilder.append(appContext.getPackageName());
            intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.share_app_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Disconnect confirmation that Back or an outside tap cannot close: the disconnect button
     * stops the tunnel and closes the dialog, the cancel button only closes it.
     */
    private final void showDisconnectDialog() {
        Dialog dialog = new Dialog(this.mContext);
        dialog.setContentView(R.layout.disconnect_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnDisconnect = (Button) dialog.findViewById(R.id.btn_disconnect);
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeFragment.this.stopVpn();
                dialog.dismiss();
            }
        });
        Button btnStay = (Button) dialog.findViewById(R.id.btn_cancel);
        btnStay.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }

    /**
     * The ad loader is released together with the fragment; when only the view is recreated,
     * loadNativeAd replaces it instead.
     */
    @Override
    public void onDestroy() {
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }

        super.onDestroy();
    }

    /**
     * Puts byteOut in the upload field and byteIn in the download field, as received from the
     * broadcast with no further formatting.
     */
    public final void updateTrafficStats(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        TextView speedText = (TextView) this.findViewCached(R.id.home_upload_speed);
        speedText.setText(byteOut);
        speedText = (TextView) this.findViewCached(R.id.home_download_speed);
        speedText.setText(byteIn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated registers the receiver again for the next view.
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mVpnStateReceiver);
        // The cached views belong to the layout that was just destroyed and must not be returned
        // for the next one.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Assigned before setupDrawer and the click listeners, which rely on it.
        this.navController = androidx.navigation.fragment.NavHostFragment.findNavController(this);
        NavBackStackEntry entry = this.navController.getCurrentBackStackEntry();
        if (entry != null) {
            SavedStateHandle handle = entry.getSavedStateHandle();
            if (handle != null) {
                // The servers screen writes a Bundle under "sserver" into this entry's saved
                // state; observing with the view lifecycle owner stops updates once the view is
                // destroyed.
                LiveData<Bundle> result = handle.getLiveData("sserver");
                if (result != null) {
                    LifecycleOwner owner = this.getViewLifecycleOwner();
                    // Receives the server picked on the servers screen.
                    result.observe(owner, new Observer<Bundle>() {
                        @Override
                        public final void onChanged(Bundle bundle) {
                            // A missing key throws NullPointerException after the earlier fields
                            // were already assigned and before saveServerPrefs runs; "gname" fills
                            // both name fields.
                            HomeFragment.this.mSelectedServerName = Objects.requireNonNull(bundle.getString("gname"));
                            HomeFragment.this.mServerConfig = Objects.requireNonNull(bundle.getString("gconfig"));
                            HomeFragment.this.mServerName = Objects.requireNonNull(bundle.getString("gname"));
                            HomeFragment.this.mServerUsername = Objects.requireNonNull(bundle.getString("gusername"));
                            HomeFragment.this.mServerPassword = Objects.requireNonNull(bundle.getString("gpassword"));
                            HomeFragment.this.saveServerPrefs();
                        }
                    });
                }
            }
        }

        // The callback is enabled at once and bound to the view lifecycle owner, so Back shows the
        // exit dialog only while this view exists.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                HomeFragment.this.showExitDialog();
            }
        };
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), backPressedCallback);

        // Only local broadcasts with action "connectionState" reach the receiver, which forwards
        // them to updateVpnState and updateTrafficStats.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mVpnStateReceiver, new IntentFilter("connectionState"));

        // Order matters: checkVpnStatus may change the connected flag, which shouldShowAds reads
        // below.
        this.setupDrawer();
        this.setupClickListeners();
        this.checkVpnStatus();
        this.loadSavedServer();
        if (this.shouldShowAds()) {
            Context context = this.mContext;
            FragmentActivity activity = this.getActivity();
            // The AdManager gets this fragment as its callback; no reference to it is kept here.
            new AdManager(context, activity, this);
            this.loadNativeAd();
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the cached view for id, otherwise looks it up under getView() and caches it. Without
     * a view it returns null and caches nothing; an id missing from the layout caches null, so the
     * next call searches again. Callers cast and use the result without a null check.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
            }
        }

        return view;
    }

    @Override
    public void get() {
        // Takes the same path as the connect button.
        this.onConnectClicked();
    }

    /**
     * Each handled item returns true and all of them except nav_about also close the drawer;
     * homeFragment navigates to this same destination, and an unknown id returns false.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.serversFragment:
                this.navController.navigate(R.id.action_homeFragment_to_serversControllerFragment);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.homeFragment:
                this.navController.navigate(R.id.homeFragment);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_rate:
                this.navController.navigate(R.id.action_homeFragment_to_rateus_dialog);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_share:
                this.shareApp();
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_faq:
                this.navController.navigate(R.id.action_homeFragment_to_faqFragment);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_policy:
                String link = this.getString(R.string.privacy_policy_link);
                this.openUrl(link);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            case R.id.nav_about:
                this.navController.navigate(R.id.action_homeFragment_to_about_dialog);
                return true;
            case R.id.nav_unlock:
                this.navController.navigate(R.id.action_homeFragment_to_subscriptionSelectionFragment);
                ((AdvanceDrawerLayout) this.findViewCached(R.id.drawer_layout)).closeDrawers();
                return true;
            default:
                return false;
        }
    }

    /**
     * The load, click and close events from AdManager need no action on this screen.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled consent dialog, shows
        // the decline toast.
        if (resultCode == Activity.RESULT_OK) {
            // Uses whatever server fields are current when the consent result arrives.
            this.connectWithSavedCredentials();
        } else {
            Context context = this.mContext;
            String message = this.getString(R.string.vpn_permission_decline);
            ToastUtils.showToast(context, message);
        }

    }

    /**
     * mContext is set here, before onViewCreated, so it is not null during any of the view setup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Maps a status string to the screen: DISCONNECTED shows the idle panel, clears the flag and
     * resets the service's status; CONNECTED shows the connected panel and sets the flag; WAIT and
     * RECONNECTING show the connecting panel; NONETWORK and AUTH change only the text. null and
     * any other string change nothing.
     */
    public final void updateVpnState(String state) {
        TextView statusText;
        String statusMessage;
        if (state != null) {
            switch (state) {
                case "DISCONNECTED":
                    this.resetStateViews();
                    LinearLayout stateLayout = (LinearLayout) this.findViewCached(R.id.vpn_idle_state);
                    stateLayout.setVisibility(View.VISIBLE);
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "Disconnected";
                    statusText.setText(statusMessage);
                    VpnState.setConnected(false);
                    OpenVPNService.setDefaultStatus();
                    break;
                case "CONNECTED":
                    this.resetStateViews();
                    stateLayout = (LinearLayout) this.findViewCached(R.id.vpn_connected_state);
                    stateLayout.setVisibility(View.VISIBLE);
                    // The flag is set here as well as in startVpn, so a connection found at
                    // startup or reported by broadcast is also marked as connected.
                    VpnState.setConnected(true);
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "Connected";
                    statusText.setText(statusMessage);
                    break;
                case "WAIT":
                    this.resetStateViews();
                    stateLayout = (LinearLayout) this.findViewCached(R.id.vpn_connecting_state);
                    stateLayout.setVisibility(View.VISIBLE);
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "Waiting for Server Connection";
                    statusText.setText(statusMessage);
                    break;
                case "NONETWORK":
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "No network Connection";
                    statusText.setText(statusMessage);
                    break;
                case "AUTH":
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "Authenticating";
                    statusText.setText(statusMessage);
                    break;
                case "RECONNECTING":
                    this.resetStateViews();
                    stateLayout = (LinearLayout) this.findViewCached(R.id.vpn_connecting_state);
                    stateLayout.setVisibility(View.VISIBLE);
                    statusText = (TextView) this.findViewCached(R.id.status_text);
                    statusMessage = "Reconnecting...";
                    statusText.setText(statusMessage);
            }
        }

    }
}
