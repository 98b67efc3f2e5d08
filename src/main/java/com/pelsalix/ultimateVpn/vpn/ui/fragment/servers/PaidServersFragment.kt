package com.pelsalix.ultimateVpn.vpn.ui.fragment.servers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.ultimateVpn.vpn.R
import com.pelsalix.ultimateVpn.vpn.binding.PaidServersBinding
import com.pelsalix.ultimateVpn.vpn.config.AdConfig
import com.pelsalix.ultimateVpn.vpn.model.ServerItem
import com.pelsalix.ultimateVpn.vpn.servers.adapter.ServersAdapter
import com.pelsalix.ultimateVpn.vpn.util.ToastUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList

class PaidServersFragment : Fragment(R.layout.fragment_paid_servers), ServersAdapter.OnServerActionListener {

    private var binding: PaidServersBinding? = null
    private lateinit var mContext: Context

    private var rootView: View? = null
    private var interstitialAd: InterstitialAd? = null

    private val servers = ArrayList<ServerItem>()
    private val configBundle: Bundle = Bundle()

    // Facebook Native Banner Ad fields
    private var nativeBannerAd: NativeBannerAd? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var adView: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Initialize ViewBinding
        binding = PaidServersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The ads were made for this view; the next view loads its own.
        interstitialAd?.destroy()
        nativeBannerAd?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize rootView for ad loading
        rootView = view

        // Load Facebook ads only if ads haven't been removed
        if (!AdConfig.isAdFree()) {
            loadNativeBannerAd()
            loadInterstitialAd()
        }

        // The view is made again on return from another screen: load into an emptied list.
        servers.clear()
        loadServersFromAssets("paid")
    }

    /**
     * Must run while the view exists, because onDestroyView clears binding and the !! here would
     * throw.
     */
    private fun setupServerList(serverArray: ArrayList<ServerItem>) {
        val vpnListView = binding!!.paidServers
        vpnListView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        vpnListView.adapter = ServersAdapter(serverArray, this, "paid")
    }

    /**
     * Each entry is first probed as a folder: a plain file lists as empty, so the recursive call
     * returns true and the entry is then added as a server. For example, "paid/us.ovpn" becomes a
     * server named "us". An IOException at any depth returns false and stops the loop.
     */
    private fun loadServersFromAssets(path: String): Boolean {
        return try {
            // mContext is set in onAttach, which always runs before onViewCreated calls this.
            val files: Array<String> = mContext.assets.list(path)!!
            if (files.isNotEmpty()) {
                for (fileName in files) {
                    if (!loadServersFromAssets("$path/$fileName")) {
                        return false
                    }
                    val server = ServerItem(
                        fileName.replace(".ovpn", ""), "flag", fileName, "vpn", "vpn"
                    )
                    servers.add(server)
                }
                // The list is rebuilt from the whole accumulated servers field. An empty folder
                // never reaches this, so no adapter is set.
                setupServerList(servers)
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    override fun onLockClick() {
        ToastUtils.showToast(mContext, "Please activate your subscription first")
    }

    override fun onServerClick(model: ServerItem) {
        // Check if user has premium subscription
        if (AdConfig.isPremium()) {
            try {
                //open ovpn config file from assets
                val inputStream = requireActivity().assets.open("paid/" + model.ovpn)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var line: String?
                var ovpnConfig = ""
                // Joins every line with a trailing newline, so the stored config keeps its line
                // breaks.
                while (bufferedReader.readLine().also { line = it } != null) {
                    ovpnConfig += "$line\n"
                }
                bufferedReader.close()
                configBundle.putString("gconfig", ovpnConfig)
                configBundle.putString("gname", model.name)
                configBundle.putString("gpassword", model.password)
                configBundle.putString("gusername", model.username)

                // Show Facebook Interstitial ad only if ads haven't been removed
                if (!AdConfig.isAdFree()) {
                    // interstitialAd is only created when ads are not removed, which the check
                    // above matches. While an ad is showing, navigation is deferred to
                    // onInterstitialDismissed, so configBundle must already be filled here.
                    if (interstitialAd!!.isAdLoaded) {
                        interstitialAd!!.show()
                        return
                    }
                }

                // If no ad is loaded or ads are removed, navigate directly to home
                navigateHome()

            } catch (e: Exception) {
                // Any failure, such as a missing asset, is logged and the user stays on this
                // screen.
                e.printStackTrace()
            }
        } else {
            // User hasn't activated premium subscription
            findNavController().navigate(R.id.action_subscriptionSelectionFragment_to_serversSubscriptionFragment)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Load Facebook Native Banner Ad
     */
    private fun loadNativeBannerAd() {
        val bannerAdPlacementId = getString(R.string.facebook_native_banner)
        nativeBannerAd = NativeBannerAd(mContext, bannerAdPlacementId)
        
        // Only onAdLoaded acts; errors leave the container empty.
        val nativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad media download completed
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // Native banner ad error
            }

            override fun onAdLoaded(ad: Ad?) {
                // Native banner ad loaded
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    // Inflate Native Banner Ad into Container
                    renderNativeAd(nativeBannerAd!!)
                }
            }

            override fun onAdClicked(ad: Ad?) {
                // Native banner ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Native ad impression
            }
        }

        nativeBannerAd!!.loadAd(
            nativeBannerAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    /**
     * Load Facebook Interstitial Ad
     */
    private fun loadInterstitialAd() {
        val interstitialAdUnitId = getString(R.string.facebook_interstitial)
        interstitialAd = InterstitialAd(mContext, interstitialAdUnitId)
        
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                // Interstitial ad failed to load
            }

            override fun onAdLoaded(ad: Ad?) {
                // Interstitial ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: Ad?) {
                // Interstitial ad clicked
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Interstitial ad impression
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                // Interstitial ad dismissed callback
                // Navigate to home after ad dismissal
                navigateHome()
            }
        }

        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    /**
     * Navigate to home fragment
     */
    private fun navigateHome() {
        // The config is handed back through the previous entry's savedStateHandle under "sserver".
        // With no previous entry, nothing is stored but the pop still runs.
        val navBackStackEntry = findNavController().previousBackStackEntry
        val savedStateHandle = navBackStackEntry?.savedStateHandle
        savedStateHandle?.set("sserver", configBundle)
        // Passing false keeps homeFragment itself on the stack and pops only what lies above it.
        findNavController().popBackStack(R.id.homeFragment, false)
    }

    /**
     * Inflates the Facebook Native Banner Ad views into the layout
     */
    private fun renderNativeAd(ad: NativeBannerAd) {
        // Unregister any previous ad views before re-registering
        ad.unregisterView()

        // Get the ad container from layout
        nativeAdLayout = rootView!!.findViewById(R.id.native_banner_ad_container)
        val inflater = LayoutInflater.from(mContext)

        // Inflate layout and cast it to a LinearLayout to allow child view additions
        adView = inflater.inflate(R.layout.facebook_native_banner_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout!!.addView(adView)

        // Get ad choice container and add AdChoices icon
        val adChoicesContainer = adView!!.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(mContext, ad, nativeAdLayout)
        // Removing old children first keeps repeated renders from stacking several AdChoices
        // icons.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using ad metadata
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView = adView!!.findViewById<MediaView>(R.id.native_icon_view)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = ad.adCallToAction
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = ad.advertiserName
        nativeAdSocialContext.text = ad.adSocialContext
        sponsoredLabel.text = ad.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        ad.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )
    }
}
