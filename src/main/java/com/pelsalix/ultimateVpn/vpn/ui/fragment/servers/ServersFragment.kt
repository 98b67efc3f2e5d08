/*
 * Lists VPN configs bundled in the app's "free" assets folder and, when one is tapped, reads that
 * config's text into a bundle and returns to the home destination with the bundle on the previous
 * back-stack entry. Unless AdConfig reports ad-free, it also loads a native banner ad, rendered
 * into the layout's ad container, and an interstitial ad shown before navigating. Dismissing the
 * interstitial triggers the same navigation. serverBundle is shared state: onServerClick fills it
 * and navigateHome hands it over, so navigation after the interstitial carries the last tapped
 * server.
 */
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
import com.pelsalix.ultimateVpn.vpn.R
import com.pelsalix.ultimateVpn.vpn.binding.ServersBinding
import com.pelsalix.ultimateVpn.vpn.config.AdConfig
import com.pelsalix.ultimateVpn.vpn.model.ServerItem
import com.pelsalix.ultimateVpn.vpn.util.ToastUtils
import com.pelsalix.ultimateVpn.vpn.servers.adapter.ServersAdapter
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

class ServersFragment : Fragment(R.layout.fragment_servers),
    ServersAdapter.OnServerActionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; setupServerList dereferences it with !!,
     * so it must run only while the view exists.
     */
    private var binding: ServersBinding? = null

    private var rootView: View? = null
    private var nativeBannerAd: NativeBannerAd? = null
    private var adContainer: NativeAdLayout? = null
    private var adView: LinearLayout? = null

    private var interstitialAd: InterstitialAd? = null

    /**
     * Assigned in onAttach; asset loading and both ad constructors read it, so they depend on the
     * fragment being attached first.
     */
    private lateinit var mContext: Context
    /**
     * Recursive calls to loadServersFromAssets fill this list, and the adapter is given this same
     * instance.
     */
    private var servers = ArrayList<ServerItem>()
    /**
     * Reused across taps; each tap overwrites the same four keys.
     */
    private var serverBundle = Bundle()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment attaches the returned root to the container
        // itself.
        val binding = ServersBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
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
        rootView = view

        // The interstitial is created only here, and onServerClick repeats this check before
        // dereferencing it.
        if (!AdConfig.isAdFree()) {
            loadNativeBannerAd()
            loadInterstitialAd()
        }

        // The view is made again on return from another screen: load into an emptied list.
        servers.clear()
        // Load the server configs bundled in the "free" assets folder
        loadServersFromAssets("free")
    }

    private fun loadNativeBannerAd() {
        val nativeBannerAdUnitId = getString(R.string.facebook_native_banner)
        nativeBannerAd = NativeBannerAd(mContext, nativeBannerAdUnitId)

        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}

            override fun onError(ad: Ad?, adError: AdError?) {}

            override fun onAdLoaded(ad: Ad?) {
                // Ignores callbacks for any ad other than the current one, such as an ad from an
                // earlier view after a new NativeBannerAd was assigned.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }
                renderNativeBannerAd(nativeBannerAd!!)
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        }

        nativeBannerAd!!.loadAd(
            nativeBannerAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    private fun renderNativeBannerAd(nativeBannerAd: NativeBannerAd) {
        // Releases any earlier view registration before this ad is registered again at the end of
        // this method.
        nativeBannerAd.unregisterView()

        // Looked up in the current root view each time an ad loads.
        adContainer = rootView!!.findViewById(R.id.native_banner_ad_container)

        val inflater = LayoutInflater.from(mContext)
        adView = inflater.inflate(R.layout.facebook_native_banner_layout, adContainer, false) as LinearLayout
        adContainer!!.addView(adView)

        val adChoicesContainer: RelativeLayout = adView!!.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(mContext, nativeBannerAd, adContainer)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle: TextView = adView!!.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView = adView!!.findViewById(R.id.native_ad_social_context)
        val sponsoredLabel: TextView = adView!!.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView = adView!!.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction: Button = adView!!.findViewById(R.id.native_ad_call_to_action)

        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews)
    }

    /**
     * Recurses over the asset tree. For "free" holding "uk.ovpn", the inner call lists
     * "free/uk.ovpn", finds no entries and returns true, and the outer loop then adds a ServerItem
     * for it. Returns false on IOException, which stops the outer loop. Items already added stay
     * in the list, but setupServerList is skipped for that level.
     */
    private fun loadServersFromAssets(folder: String): Boolean {
        return try {
            val assetManager = mContext.assets
            val files = assetManager.list(folder)

            // An empty listing means the path is a file or an empty folder, so nothing is added at
            // this level.
            if (files!!.isNotEmpty()) {
                for (filename in files) {
                    if (!loadServersFromAssets("$folder/$filename")) {
                        return false
                    }
                    // The first argument is the file name with every ".ovpn" removed, so "uk.ovpn"
                    // gives "uk". The full file name is also passed, and onServerClick opens
                    // "free/" plus model.ovpn.
                    val server = ServerItem(
                        filename.replace(".ovpn", "", false),
                        "flag",
                        filename, "vpn", "vpn"
                    )
                    servers.add(server)
                }
                // Runs once per non-empty folder level, after all of that folder's entries are
                // added.
                setupServerList(servers)
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun setupServerList(servers: ArrayList<ServerItem>) {
        val serverList = binding!!.servers
        serverList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // A new adapter is built on every call; this fragment receives its click callbacks.
        serverList.adapter = ServersAdapter(servers, this@ServersFragment, "free")
    }

    override fun onLockClick() {
    }

    override fun onServerClick(model: ServerItem) {
        try {
            // The path is relative to the assets root, matching the folder scanned in
            // onViewCreated.
            val configFile = "free/${model.ovpn}"
            val inputStream = requireActivity().assets.open(configFile)
            val br = BufferedReader(InputStreamReader(inputStream))
            var line: String?

            val sb = StringBuilder()
            // Reads line by line and appends "\n" after each line, so the text always ends with a
            // newline.
            while (br.readLine().also { line = it } != null) {
                sb.append(line).append("\n")
            }

            br.close()

            // The receiver of the "sserver" entry reads these keys.
            serverBundle.putString("gconfig", sb.toString())
            serverBundle.putString("gname", model.name)
            serverBundle.putString("gpassword", model.password)
            serverBundle.putString("gusername", model.username)

            // Users without ad removal see the interstitial first; dismissing it navigates home
            if (!AdConfig.isAdFree()) {
                // This is only reached without ad removal, the same condition under which
                // loadInterstitialAd created the ad. When it shows, navigation waits for
                // onInterstitialDismissed.
                if (interstitialAd!!.isAdLoaded) {
                    interstitialAd!!.show()
                    return
                }
            }

            // Navigate to home fragment
            navigateHome()

        } catch (e: Exception) {
            // Any failure, such as a missing asset, shows the exception message as a toast and
            // leaves the user on this screen.
            e.printStackTrace()
            ToastUtils.showToast(mContext, "${e.message}")
        }
    }

    private fun loadInterstitialAd() {
        val interstitialAdUnitId = getString(R.string.facebook_interstitial)
        interstitialAd = InterstitialAd(mContext, interstitialAdUnitId)

        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {}

            override fun onInterstitialDismissed(ad: Ad) {
                // Navigate to home after ad is dismissed
                navigateHome()
            }

            override fun onError(ad: Ad, adError: AdError) {}

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {}
        }

        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    /**
     * The bundle goes to whatever entry is directly below this one, which is the home screen only
     * when this fragment was opened from there. popBackStack with inclusive set to false keeps
     * homeFragment itself on the stack.
     */
    private fun navigateHome() {
        // Hand the selected server to the previous destination, then go back to home
        val entry = findNavController().previousBackStackEntry
        if (entry != null) {
            entry.savedStateHandle?.set("sserver", serverBundle)
        }
        findNavController().popBackStack(R.id.homeFragment, false)
    }
}
