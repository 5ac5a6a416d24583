/*
 * Connects the Ptg ad SDK to the mediation framework for four formats: rewarded video,
 * interstitial, splash (app open) and self-render native. initialize sets up the SDK once per
 * process, guarded by companion state that every adapter instance shares. Each load method checks
 * the unit id, slot id and context, then passes the SDK a new listener object. That object is both
 * the load callback and, once a show or bind method attaches it through mixAd.s(), the interaction
 * callback. Show and bind require J0() to hold the matching Ptg ad type, so a load must come
 * before them.
 */
package com.lordarex.mibook.ad.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.lordarex.libmars.common.ConfigSingleton
import com.lordarex.mibook.ad.util.GMAdUtils
import com.lordarex.mibook.application.MiConfigSingleton
import com.lordarex.mixad.impl.sdk.MixAdSdkImpl
import com.lordarex.mixad.impl.sdk.ads.AdSlot
import com.lordarex.mixad.impl.sdk.utils.b
import com.lordarex.mixad.mediation.MixAd
import com.lordarex.mixad.mediation.adapter.MixAdFormat
import com.lordarex.mixad.mediation.adapter.MixAdapter
import com.lordarex.mixad.mediation.adapter.MixAdapter.InitializationStatus
import com.lordarex.mixad.mediation.adapter.c
import com.lordarex.mixad.mediation.adapter.h
import com.lordarex.mixad.mediation.adapter.i
import com.lordarex.mixad.mediation.adapter.k
import com.lordarex.mixad.mediation.adapter.listeners.d
import com.lordarex.mixad.mediation.adapter.parameters.e
import com.lordarex.mixad.sdk.utils.MixSdkUtils
import com.lordarex.mixad.sdk.utils.NetworkStatusManager
import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.PtgSDKConfig
import com.ptg.adsdk.lib.interf.NativeAdvertData
import com.ptg.adsdk.lib.interf.PtgCustomController
import com.ptg.adsdk.lib.interf.PtgInteractionAd
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd
import com.ptg.adsdk.lib.interf.PtgSplashAd
import com.ptg.adsdk.lib.model.AdBidLossReason
import com.ptg.adsdk.lib.model.AdError
import com.ptg.adsdk.lib.provider.PtgAdNative
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Instances hold no init state of their own; init status lives in the companion, so it is shared
 * by every instance in the process.
 */
class PtgMediationAdapter(mixAdSdkImpl: MixAdSdkImpl, adUnionProvider: String) : com.lordarex.mixad.mediation.adapter.a(mixAdSdkImpl, adUnionProvider), c, k, h, i {

    companion object {

        private const val ADAPTER_VERSION = "1.0"
        /**
         * Outcome of the last initialize attempt, reported to later callers; null before any call
         * and again after onDestroy.
         */
        @JvmStatic
        var status: InitializationStatus? = null
        /**
         * Lets only the first initialize caller run PtgAdSdk.init. It stays true after a failed
         * attempt, so later calls only report the stored status until onDestroy clears it.
         */
        private val initialized = AtomicBoolean()
        /**
         * Passed as the tag argument of each b.a call in this file.
         */
        var TAG: String = PtgMediationAdapter::class.java.simpleName

    }

    override fun getAdapterVersion(): String {
        return ADAPTER_VERSION
    }

    /**
     * Fixed string; the SDK is not queried at runtime.
     */
    override fun getSdkVersion(): String {
        return "2.8.20"
    }

    /**
     * A new controller is built on every read, so isLimitedAd is sampled when initialize builds
     * the config. When it is true, both location and phone-state use are refused.
     */
    private val ptgCustomerController: PtgCustomController?
        get() {
            val isLimitedAd = MiConfigSingleton.getInstance().isLimitedAd()
            return object : PtgCustomController() {
                override fun isCanUseLocation(): Boolean {
                    return !isLimitedAd
                }

                override fun isCanUsePhoneState(): Boolean {
                    return !isLimitedAd
                }
            }
        }

    /**
     * compareAndSet admits exactly one caller. Concurrent or later callers take the else branch
     * and get the current status, which may still be INITIALIZING while the first call is in
     * progress.
     */
    override suspend fun initialize(parameters: com.lordarex.mixad.mediation.adapter.parameters.b?, activity: Activity?, completionListener: MixAdapter.a?) {
        if (initialized.compareAndSet(false, true)) {
            status = InitializationStatus.INITIALIZING
            try {
                val context = getApplicationContext(activity)
                // A null parameter object or a null a() falls back to an empty media id instead of
                // failing.
                val mediaId = parameters?.a() ?: ""
                // With no context, init ends with a failure status. initialized stays true, so
                // every later call reports this failure until onDestroy runs.
                if (context == null) {
                    status = InitializationStatus.INITIALIZED_FAILURE
                    completionListener?.a(status, "null context")
                    return
                }
                // App name and media secret are passed empty. Debug mode follows ConfigSingleton,
                // and the privacy controller comes from ptgCustomerController.
                val ptgSDKConfig = PtgSDKConfig.Builder()
                        .setMediaId(mediaId)
                        .setAppName("")
                        .setMediaSecret("")
                        .setDebug(ConfigSingleton.getInstance().isDebugMode())
                        .setPtgCustomController(ptgCustomerController)
                        .build()
                // Any exception thrown here is caught below and reported as a failure carrying the
                // exception's message, which may be null.
                PtgAdSdk.init(context, ptgSDKConfig)
                b.b { "Ptg SDK初始化成功" }
                status = InitializationStatus.INITIALIZED_SUCCESS
                completionListener?.a(status, null)
            } catch (e: Exception) {
                val message = e.message
                b.b { "Ptg SDK初始化失败:$message" }
                status = InitializationStatus.INITIALIZED_FAILURE
                completionListener?.a(status, message)
            }
        } else {
            // Already claimed by an earlier or concurrent call: no SDK work happens and the
            // listener gets the stored status with a null message.
            b.b { "Ptg SDK已初始化" }
            completionListener?.a(status, null)
        }
    }

    /**
     * Clears the shared companion state, so the next initialize from any instance runs
     * PtgAdSdk.init again.
     */
    override fun onDestroy() {
        status = null
        initialized.set(false)
    }

    /**
     * A null lossAd ends the call. The winning price comes from the base class's getWinEcpm and is
     * sent through AdBidLossReason.
     */
    override fun sendLossNotification(lossAd: MixAd?, winAd: MixAd?) {
        lossAd ?: return
        val winEcpm = getWinEcpm(winAd, lossAd)
        val reason = AdBidLossReason()
        reason.winPrice = winEcpm
        // The N() object is cast to the SDK type for the format. A type mismatch, or a format
        // outside these four, sends nothing.
        when (lossAd.type) {
            MixAdFormat.SPLASH.type -> {
                b.b { "开屏广告竞价失败【lossEcpm:${lossAd.C()} winEcpm:${winAd?.C()}】" }
                (lossAd.N() as? PtgSplashAd)?.notifyBidLoss(reason)
            }
            MixAdFormat.REWARD_VIDEO.type -> {
                b.b { "激励视频广告竞价失败【lossEcpm:${lossAd.C()} winEcpm:${winAd?.C()}】" }
                (lossAd.N() as? PtgRewardVideoAd)?.notifyBidLoss(reason)
            }
            MixAdFormat.INTERSTITIAL.type -> {
                b.b { "插屏广告竞价失败【lossEcpm:${lossAd.C()} winEcpm:${winAd?.C()}】" }
                (lossAd.N() as? PtgInteractionAd)?.notifyBidLoss(reason)
            }
            MixAdFormat.NATIVE.type -> {
                b.b { "原生广告竞价失败【lossEcpm:${lossAd.C()} winEcpm:${winAd?.C()}】" }
                (lossAd.N() as? PtgNativeExpressAd)?.notifyBidLoss(reason)
            }
        }
    }


    /**
     * The WiFi gate runs before every other check, so without WiFi the listener gets b.g() even
     * when the ids are missing.
     */
    override suspend fun loadRewardedAd(parameters: com.lordarex.mixad.mediation.adapter.parameters.c?, activity: Activity?, mixRewardedAdapterListener: d?) {
        // Rewarded ads are only loaded over WiFi
        if (!NetworkStatusManager.isWiFiConnected()) {
            mixRewardedAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.g())
            return
        }
        val unitId = parameters?.e()
        val adSlot = parameters?.b()
        val sid = adSlot?.sid
        val context = getApplicationContext(activity)
        // An empty unit id, an empty slot id or a missing context each report b.j(), and the SDK
        // is never called.
        if (unitId.isNullOrEmpty() || sid.isNullOrEmpty() || context == null) {
            mixRewardedAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.j())
            return
        }
        // adSlot cannot be null here, because sid was read from it and passed the check above; the
        // !! therefore never throws.
        val isBidding = adSlot!!.isBidding
        b.a({ "${if (isBidding) "-Bidding" else ""}加载激励视频广告【slotId:$sid】" }, TAG)
        // Only the slot id goes into the Ptg slot. unitId and the framework AdSlot travel in the
        // listener instead.
        val slot = com.ptg.adsdk.lib.model.AdSlot.Builder().setPtgSlotId(sid).build()
        // The listener holds the context only through a weak reference.
        val adListener = PtgRewardedAdListener(WeakReference(context), unitId, adSlot, mixRewardedAdapterListener)
        PtgAdSdk.get().loadRewardVideoAd(context, slot, adListener)
    }

    /**
     * Same id and context checks as the rewarded load, without the WiFi gate but with an activity
     * check added.
     */
    override suspend fun loadInterstitialAd(parameters: com.lordarex.mixad.mediation.adapter.parameters.c?, activity: Activity?, mixInterstitialAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.c?) {
        val unitId = parameters?.e()
        val adSlot = parameters?.b()
        val sid = adSlot?.sid
        val context = getApplicationContext(activity)
        if (unitId.isNullOrEmpty() || sid.isNullOrEmpty() || context == null) {
            mixInterstitialAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.j())
            return
        }
        // Fails with b.l() only when the given activity is invalid and no current app activity
        // exists; either one is enough to go on.
        if (isActivityInvalid(activity) && MixSdkUtils.getCurrentAppActivity() == null) {
            mixInterstitialAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.l())
            return
        }
        val isBidding = adSlot!!.isBidding
        b.a({ "${if (isBidding) "-Bidding" else ""}加载插屏广告【slotId:$sid】" }, TAG)
        val slot = com.ptg.adsdk.lib.model.AdSlot.Builder().setPtgSlotId(sid).build()
        val adListener = PtgInterstitialAdListener(WeakReference(context), unitId, adSlot, mixInterstitialAdapterListener)
        PtgAdSdk.get().loadInteractionExpressAd(context, slot, adListener)
    }

    /**
     * No activity check here. The splash is later drawn into a view group that showAppOpenAd
     * receives.
     */
    override suspend fun loadAppOpenAd(parameters: com.lordarex.mixad.mediation.adapter.parameters.c?, activity: Activity?, mixAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.a?) {
        val unitId = parameters?.e()
        val adSlot = parameters?.b()
        val sid = adSlot?.sid
        val context = getApplicationContext(activity)
        if (unitId.isNullOrEmpty() || sid.isNullOrEmpty() || context == null) {
            mixAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.j())
            return
        }

        val isBidding = adSlot!!.isBidding
        b.a({ "${if (isBidding) "-Bidding" else ""}加载开屏广告【slotId:$sid】" }, TAG)
        val slot = com.ptg.adsdk.lib.model.AdSlot.Builder().setPtgSlotId(sid).build()
        val splashListener = PtgAppOpenAdListener(WeakReference(context), unitId, adSlot, mixAdapterListener)
        PtgAdSdk.get().loadSplashAd(context, slot, splashListener)
    }

    override suspend fun loadNativeAd(parameters: com.lordarex.mixad.mediation.adapter.parameters.c?, activity: Activity?, mixAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.a?) {
        val unitId = parameters?.e()
        val adSlot = parameters?.b()
        val sid = adSlot?.sid
        val context = getApplicationContext(activity)
        if (unitId.isNullOrEmpty() || sid.isNullOrEmpty() || context == null) {
            mixAdapterListener?.f(com.lordarex.mixad.mediation.adapter.b.j())
            return
        }
        val isBidding = adSlot!!.isBidding
        b.a({ "${if (isBidding) "-Bidding" else ""}加载原生自渲染信息流广告【slotId:$sid】" }, TAG)
        // Asks for the self-render variant with shake off, so bindNativeAd must supply the views
        // and call render itself.
        val slot = com.ptg.adsdk.lib.model.AdSlot.Builder().setPtgSlotId(sid).setSelfRender(true).setSupportShake(false).build()
        val adListener = PtgNativeAdListener(WeakReference(context), unitId, adSlot, mixAdapterListener)
        PtgAdSdk.get().loadNativeExpressAd(context, slot, adListener)
    }

    /**
     * Needs both the MixAd and an activity, since the video is shown on that activity. If either
     * is missing, the listener gets b.j() with a null ad. A J0() that is not a PtgRewardVideoAd
     * reports b.b() with the ad.
     */
    override suspend fun showRewardedAd(parameters: e?, activity: Activity?, mixRewardedAdapterListener: d?) {
        val mixAd = parameters?.f()
        if (mixAd == null || activity == null) {
            mixRewardedAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.j(), null)
            return
        }
        val adNetworkAd = mixAd.J0()
        if (adNetworkAd !is PtgRewardVideoAd) {
            mixRewardedAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            return
        }

        // When X() is true, the SDK receives C() and parameters.b() as a bid win. parameters
        // cannot be null here, since mixAd was read from it.
        if (mixAd.X()) {
            adNetworkAd.notifyBidWin(mixAd.C(), parameters!!.b())
        }
        b.a({ "展示激励视频广告【ecpm:${mixAd.C()}】" }, TAG)
        // Makes the listener that loaded the ad also handle its exposure, click and close events.
        // s() must be a PtgRewardedAdListener or null, because any other type makes this cast
        // throw.
        adNetworkAd.setRewardAdInteractionListener(mixAd.s() as PtgRewardedAdListener?)
        // The listener and the bid notice are set on the caller's dispatcher; only the show call
        // moves to the main thread.
        withContext(Dispatchers.Main) {
            adNetworkAd.showRewardVideoAd(activity)
        }
    }

    /**
     * Same steps as showRewardedAd, but for PtgInteractionAd and the interstitial listener.
     */
    override suspend fun showInterstitialAd(parameters: e?, activity: Activity?, mixInterstitialAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.c?) {
        val mixAd = parameters?.f()
        if (mixAd == null || activity == null) {
            mixInterstitialAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.j(), null)
            return
        }
        val adNetworkAd = mixAd.J0()
        if (adNetworkAd !is PtgInteractionAd) {
            mixInterstitialAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            return
        }

        // The bid-win notice goes out before the listener is attached and before the ad appears.
        if (mixAd.X()) {
            adNetworkAd.notifyBidWin(mixAd.C(), parameters!!.b())
        }
        b.a({ "展示插屏广告【ecpm:${mixAd.C()}】" }, TAG)
        // s() must be a PtgInterstitialAdListener or null for this cast to succeed.
        adNetworkAd.setAdInteractionListener(mixAd.s() as PtgInterstitialAdListener?)
        withContext(Dispatchers.Main) {
            adNetworkAd.showInteractionAd(activity)
        }
    }

    /**
     * Unlike the other show methods, this one needs a view group from parameters.e() rather than
     * an activity. A null e(), or a null result from its get(), reports b.j().
     */
    override suspend fun showAppOpenAd(parameters: e?, activity: Activity?, mixAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.a?) {
        val mixAd = parameters?.f()
        val viewGroup = parameters?.e()?.get()
        if (mixAd == null || viewGroup == null) {
            mixAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.j(), mixAd)
            return
        }
        val adNetworkAd = mixAd.J0()
        if (adNetworkAd !is PtgSplashAd) {
            mixAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            return
        }
        // The bid-win notice uses C() and parameters.b(), as the other show methods do.
        if (mixAd.X()) {
            adNetworkAd.notifyBidWin(mixAd.C(), parameters!!.b())
        }
        // s() must be a PtgAppOpenAdListener or null for this cast to succeed.
        adNetworkAd.setSplashInteractionListener(mixAd.s() as PtgAppOpenAdListener?)
        b.a({ "展示开屏广告【ecpm:${mixAd.C()}】" }, TAG)
        // The splash is drawn into viewGroup on the main thread.
        withContext(Dispatchers.Main) {
            adNetworkAd.showSplashAd(viewGroup)
        }
    }

    /**
     * Attaches a loaded self-render native ad to the framework's views, then renders it. The view
     * lists and listeners are all set before render is called.
     */
    override suspend fun bindNativeAd(parameters: com.lordarex.mixad.mediation.adapter.parameters.a?, activity: Activity?, mixAdapterListener: com.lordarex.mixad.mediation.adapter.listeners.a?) {
        val mixAd = parameters?.c()
        // If g() holds a view that is not a com.lordarex.mixad.sdk.view.a, the safe cast gives
        // null and binding fails below with b.j().
        val parent = parameters?.g()?.get() as? com.lordarex.mixad.sdk.view.a
        val relativeLayout = parameters?.h()?.get()

        if (mixAd == null || parent == null) {
            mixAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.j(), mixAd)
            return
        }
        val ptgAd = mixAd.J0()
        if (ptgAd !is PtgNativeExpressAd) {
            mixAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            return
        }
        // Binding also requires h() to resolve to a non-null value; otherwise b.b() is reported
        // after the type check has passed.
        if (relativeLayout == null) {
            mixAdapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            return
        }
        b.a({ "绑定原生自渲染信息流广告【ecpm:${mixAd.C()}】" }, TAG)
        // Unlike the show methods, the second argument here is parameters.d().
        if (mixAd.X()) {
            ptgAd.notifyBidWin(mixAd.C(), parameters!!.d())
        }
        // s() must be a PtgNativeAdListener or null for this cast to succeed. The same object gets
        // the render callback below.
        val interactionListener = mixAd.s() as PtgNativeAdListener?
        ptgAd.setExpressInteractionListener(interactionListener)

        // The media view is placed only when l() exists, a context is available and advertData
        // yields a view. If any of these is missing, l() is left as it was and binding goes on.
        if (parent.l() != null) {
            val contextRef = getApplicationContext(activity)
            if (contextRef != null) {
                val mediaView = ptgAd.advertData?.getAdMediaView(contextRef)
                if (mediaView != null) {
                    parent.l()?.visibility = View.VISIBLE
                    parent.l()?.removeAllViews()
                    // Detaches the media view from any earlier parent first, because Android
                    // throws IllegalStateException when a view that already has a parent is added
                    // again.
                    GMAdUtils.removeSelfFromParent(mediaView)
                    parent.l()?.addView(mediaView)
                }
            }
        }

        // m() is always in the click list, and j() is added when present. Example: with j() null,
        // only m() responds to clicks.
        val clickViewList = ArrayList<View>()
        clickViewList.add(parent.m())
        val actionTextView = parent.j()
        actionTextView?.let { clickViewList.add(it) }
        ptgAd.extraInfo?.setClickViewList(clickViewList)

        // The creative list is set only when b() exists; otherwise extraInfo keeps whatever
        // creative list it had.
        val creativeViewList = ArrayList<View>()
        val actionButton = parent.b()
        if (actionButton != null) {
            creativeViewList.add(actionButton)
            ptgAd.extraInfo?.setCreativeViewList(creativeViewList)
        }
        // The render-success hook does nothing. It is installed before render so that it is
        // already set when onRenderSuccess arrives.
        interactionListener?.setRenderCallback(object : RenderCallback {
            override fun onRenderSuccess() {
            }
        })
        // Renders into m(), the same view placed first in the click list.
        ptgAd.render(parent.m())
    }

    /**
     * Hook that PtgNativeAdListener.onRenderSuccess calls; bindNativeAd installs the instance.
     */
    interface RenderCallback {
        fun onRenderSuccess()
    }

    /**
     * Destroys the SDK ad before the base class runs its own destroy; the other three wrappers use
     * the same order.
     */
    class PtgNativeAdWrapper(origin: PtgNativeExpressAd?) : com.lordarex.mixad.mediation.a<PtgNativeExpressAd?>(origin) {
        override fun destroy() {
            originAd?.destroy()
            super.destroy()
        }
    }

    class PtgRewardVideoAdWrapper(origin: PtgRewardVideoAd?) : com.lordarex.mixad.mediation.a<PtgRewardVideoAd?>(origin) {
        override fun destroy() {
            originAd?.destroy()
            super.destroy()
        }
    }

    class PtgSplashScreenAdWrapper(origin: PtgSplashAd?) : com.lordarex.mixad.mediation.a<PtgSplashAd?>(origin) {
        override fun destroy() {
            originAd?.destroy()
            super.destroy()
        }
    }

    class PtgInterstitialAdWrapper(origin: PtgInteractionAd?) : com.lordarex.mixad.mediation.a<PtgInteractionAd?>(origin) {
        override fun destroy() {
            originAd?.destroy()
            super.destroy()
        }
    }

    /**
     * Handles the native load result and, once bindNativeAd attaches it, the render and
     * interaction events. slotId, isBidding, mixAd and adapterListener are members of the base
     * class.
     */
    class PtgNativeAdListener(weakReferenceContext: WeakReference<Context>?, pid: String?, adSlot: AdSlot?, listener: com.lordarex.mixad.mediation.adapter.listeners.a?)
        : com.lordarex.mixad.mediation.adapter.listeners.b(weakReferenceContext, pid, adSlot, listener), PtgAdNative.NativeExpressAdListener, PtgNativeExpressAd.AdInteractionListener {

        /**
         * Null until bindNativeAd sets it, so a render success before binding is ignored.
         */
        private var renderCallback: RenderCallback? = null

        fun setRenderCallback(callback: RenderCallback) {
            renderCallback = callback
        }

        /**
         * A null ad counts as a load failure and is reported as b.q().
         */
        override fun onNativeExpressAdLoad(ptgNativeAd: PtgNativeExpressAd?) {
            if (ptgNativeAd == null) {
                handleLoadFailed {
                    b.a({ "原生自渲染信息流广告为空【slotId:$slotId】" }, TAG)
                    adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
                }
                return
            }
            // The value that createMixAd returns receives the info built from advertData; the
            // lines after it read the mixAd property.
            val ad = createMixAd(PtgNativeAdWrapper(ptgNativeAd))
            ad?.n0(createAdInfo(ptgNativeAd.advertData))

            // In bidding, the price defaults to 0 when advertData or its price is missing, and is
            // narrowed to Int. Example: a price of 3000L is set as 3000.
            if (isBidding) {
                mixAd?.v0((ptgNativeAd.advertData?.price ?: 0L).toInt())
            }
            b.a({ "${if (isBidding) "-Bidding" else ""}原生自渲染信息流广告加载成功【slotId:$slotId${mixAd?.C()}" }, TAG)
            adapterListener?.g(mixAd)
        }

        override fun onError(error: AdError?) {
            handleLoadFailed {
                b.a({ "原生自渲染信息流广告加载失败【slotId:$slotId】$error" }, TAG)
                adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
            }
        }

        override fun onRenderFail(error: AdError?) {
            handleDisplayFailed {
                b.a({ "原生自渲染信息流广告渲染失败【slotId:$slotId】$error" }, TAG)
                adapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            }
        }

        /**
         * Dismiss does nothing, so native ads never report a hidden event.
         */
        override fun onAdDismiss() {

        }

        override fun onAdClicked() {
            handleClick {
                b.a({ "原生自渲染信息流广告点击【slotId:$slotId】" }, TAG)
                adapterListener?.b(mixAd)
            }
        }

        override fun onAdShow() {
            handleExposed {
                b.a({ "原生自渲染信息流广告曝光【slotId:$slotId】" }, TAG)
                adapterListener?.d(mixAd)
            }
        }

        override fun onRenderSuccess(adView: View?) {
            renderCallback?.onRenderSuccess()
        }

        /**
         * Copies SDK ad data into MixAd.a. Every read is null-safe, so a null advertData gives an
         * info with null texts and 0 sizes.
         */
        private fun createAdInfo(advertData: NativeAdvertData?): MixAd.a {
            val info = MixAd.a()
            info.B(advertData?.title)
            info.u(advertData?.desc)
            info.v(advertData?.app?.icon_url)

            // A non-empty src is used alone. Otherwise only the first image of imageList is kept,
            // and the list is empty when there are no images. Example: three images give a list of
            // one.
            if (!TextUtils.isEmpty(advertData?.src)) {
                info.z(advertData?.src)
            } else {
                val imgUrls = ArrayList<String>()
                advertData?.run {
                    val imageList = imageList?.takeIf { it.isNotEmpty() }
                    imageList?.let {
                        imgUrls.add(it[0].imageUrl)
                    }
                }
                info.A(imgUrls)
            }

            // Only action 1 attaches app details, and this check also proves advertData is
            // non-null inside the block. Any other action, or a null advertData, leaves them out.
            if (advertData?.action == 1) {
                val appDetail = com.lordarex.mixad.mediation.b()
                appDetail.k(advertData.app?.name)
                appDetail.o(advertData.app?.appVersion)
                appDetail.i(advertData.app?.developers)
                appDetail.l(advertData.app?.permissionProtocolUrl)
                appDetail.n(advertData.app?.privacyProtocolUrl)
                appDetail.j(advertData.app?.functionDescUrl)
                appDetail.p(advertData.app?.package_name)
                info.t(appDetail)
            }
            // A missing width or height becomes 0.
            info.y(advertData?.width ?: 0)
            info.x(advertData?.height ?: 0)
            return info
        }

    }

    /**
     * Handles both the rewarded-video load result and its playback events. It keeps the reward
     * flag between onRewardVerify and close or skip.
     */
    class PtgRewardedAdListener(weakReferenceContext: WeakReference<Context>?, pid: String?, adSlot: AdSlot?, listener: d?)
        : com.lordarex.mixad.mediation.adapter.listeners.b(weakReferenceContext, pid, adSlot, listener), PtgAdNative.RewardVideoAdListener, PtgRewardVideoAd.RewardAdInteractionListener {

        /**
         * Starts false, so closing or skipping before any onRewardVerify reports false. A later
         * onRewardVerify call overwrites an earlier one.
         */
        private var rewardVerify = false

        /**
         * A null ad counts as a load failure (b.q()). Unlike the other load callbacks, a success
         * is not logged.
         */
        override fun onRewardVideoAdLoad(ptgRewardVideoAd: PtgRewardVideoAd?) {
            if (ptgRewardVideoAd == null) {
                handleLoadFailed { adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q()) }
                return
            }
            createMixAd(PtgRewardVideoAdWrapper(ptgRewardVideoAd))
            // Same price handling as the native listener: a missing price becomes 0, then narrowed
            // to Int.
            if (isBidding) {
                mixAd?.v0((ptgRewardVideoAd.advertData?.price ?: 0L).toInt())
            }
            adapterListener?.g(mixAd)
        }

        /**
         * Completion alone reports nothing; the reward result is sent on close or skip, from
         * rewardVerify.
         */
        override fun onVideoComplete() {
        }

        override fun onError(error: AdError?) {
            handleLoadFailed {
                b.a({ "激励视频广告加载失败【slotId:$slotId】$error" }, TAG)
                adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
            }
        }

        /**
         * The SDK's code and message are not passed on; every playback error maps to b.b().
         */
        override fun onVideoError(code: Int, message: String?) {
            handleDisplayFailed {
                b.a({ "激励视频广告播放失败【slotId:$slotId】" }, TAG)
                adapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            }
        }

        /**
         * Amount and name are dropped; only the verify flag is kept.
         */
        override fun onRewardVerify(verify: Boolean, rewardAmount: Int, rewardName: String?) {
            rewardVerify = verify
        }

        override fun onAdShow() {
            handleExposed {
                b.a({ "激励视频广告曝光【slotId:$slotId】" }, TAG)
                adapterListener?.d(mixAd)
            }
        }

        /**
         * Reports the hidden event first, then passes rewardVerify to j(). adapterListenerAsType
         * must be a d or null for that cast to succeed.
         */
        override fun onAdClose() {
            handleHidden {
                b.a({ "激励视频广告关闭【slotId:$slotId】" }, TAG)
                adapterListener?.e(mixAd)
                (adapterListenerAsType as d?)?.j(rewardVerify, mixAd)
            }
        }

        /**
         * Skip takes the same path as close, so a skipped video still reports whatever
         * rewardVerify holds.
         */
        override fun onSkippedVideo() {
            handleHidden {
                b.a({ "激励视频广告跳过【slotId:$slotId】" }, TAG)
                adapterListener?.e(mixAd)
                (adapterListenerAsType as d?)?.j(rewardVerify, mixAd)
            }
        }

        override fun onAdVideoBarClick() {
            handleClick {
                b.a({ "激励视频广告点击【slotId:$slotId】" }, TAG)
                adapterListener?.b(mixAd)
            }
        }
    }

    /**
     * Handles the interstitial load result and its interaction events once showInterstitialAd
     * attaches it.
     */
    class PtgInterstitialAdListener(weakReferenceContext: WeakReference<Context>?, pid: String?, adSlot: AdSlot?, listener: com.lordarex.mixad.mediation.adapter.listeners.c?)
        : com.lordarex.mixad.mediation.adapter.listeners.b(weakReferenceContext, pid, adSlot, listener), PtgAdNative.InteractionExpressAdListener, PtgInteractionAd.AdInteractionListener {

        /**
         * A null ad counts as a load failure (b.q()); in bidding the price is set as in the other
         * listeners.
         */
        override fun onInteractionAdLoad(ptgInteractionAd: PtgInteractionAd?) {
            if (ptgInteractionAd == null) {
                handleLoadFailed {
                    b.a({ "插屏广告为空【slotId:$slotId】" }, TAG)
                    adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
                }
                return
            }
            createMixAd(PtgInterstitialAdWrapper(ptgInteractionAd))
            if (isBidding) {
                mixAd?.v0((ptgInteractionAd.advertData?.price ?: 0L).toInt())
            }
            b.a({ "${if (isBidding) "-Bidding" else ""}${slotId}${mixAd?.C()}" }, TAG)
            adapterListener?.g(mixAd)
        }

        override fun onError(error: AdError?) {
            handleLoadFailed {
                b.a({ "插屏广告加载失败【slotId:$slotId】$error" }, TAG)
                adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
            }
        }

        override fun onAdClicked() {
            handleClick {
                b.a({ "插屏广告点击【slotId:$slotId】" }, TAG)
                adapterListener?.b(mixAd)
            }
        }

        /**
         * Dismiss always passes true to k(), whereas the rewarded listener passes its verify flag.
         */
        override fun onAdDismiss() {
            handleHidden {
                b.a({ "插屏广告关闭【slotId:$slotId】" }, TAG)
                adapterListener?.e(mixAd)
                (adapterListenerAsType as com.lordarex.mixad.mediation.adapter.listeners.c?)?.k(true, mixAd)
            }
        }

        override fun onAdShow() {
            handleExposed {
                b.a({ "插屏广告曝光【slotId:$slotId】" }, TAG)
                adapterListener?.d(mixAd)
            }
        }

        /**
         * The SDK's code and message are only logged; the framework listener always gets b.b().
         */
        override fun onRenderError(code: Int, message: String?) {
            handleDisplayFailed {
                b.a({ "插屏广告渲染失败【slotId:$slotId】$code:$message" }, TAG)
                adapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            }
        }
    }

    /**
     * Handles the splash load result and its display events once showAppOpenAd attaches it.
     */
    class PtgAppOpenAdListener(weakReferenceContext: WeakReference<Context>?, pid: String?, adSlot: AdSlot?, listener: com.lordarex.mixad.mediation.adapter.listeners.a?)
        : com.lordarex.mixad.mediation.adapter.listeners.b(weakReferenceContext, pid, adSlot, listener), PtgAdNative.SplashAdListener, PtgSplashAd.AdInteractionListener {

        /**
         * A null ad counts as a load failure (b.q()), with no log line.
         */
        override fun onSplashAdLoad(ptgSplashAd: PtgSplashAd?) {
            if (ptgSplashAd == null) {
                handleLoadFailed { adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q()) }
                return
            }
            createMixAd(PtgSplashScreenAdWrapper(ptgSplashAd))
            if (isBidding) {
                mixAd?.v0((ptgSplashAd.advertData?.price ?: 0L).toInt())
            }
            b.a({ "${if (isBidding) "-Bidding" else ""}开屏广告已加载【slotId:$$slotId${mixAd?.C()}" }, TAG)
            adapterListener?.g(mixAd)
        }

        override fun onError(error: AdError?) {
            handleLoadFailed {
                b.a({ "开屏广告加载失败【slotId:$slotId】$error" }, TAG)
                adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.q())
            }
        }

        /**
         * A timeout is also a load failure, but reported with b.x() rather than b.q().
         */
        override fun onTimeout() {
            handleLoadFailed {
                b.a({ "开屏广告加载超时【slotId:$slotId】" }, TAG)
                adapterListener?.f(com.lordarex.mixad.mediation.adapter.b.x())
            }
        }

        /**
         * Skipping and the countdown ending below both report the hidden event through
         * handleHidden.
         */
        override fun onAdSkip() {
            handleHidden {
                b.a({ "开屏广告跳过【slotId:$slotId】" }, TAG)
                adapterListener?.e(mixAd)
            }
        }

        override fun onAdShow() {
            handleExposed {
                b.a({ "开屏广告曝光【slotId:$slotId】" }, TAG)
                adapterListener?.d(mixAd)
            }
        }

        override fun onAdClicked() {
            handleClick {
                b.a({ "开屏广告点击【slotId:$slotId】" }, TAG)
                adapterListener?.b(mixAd)
            }
        }

        override fun onAdTimeOver() {
            handleHidden {
                b.a({ "开屏广告倒计时结束【slotId:$slotId】" }, TAG)
                adapterListener?.e(mixAd)
            }
        }

        /**
         * The AdError is not logged or passed on; the listener always gets b.b() with the ad.
         */
        override fun onRenderError(error: AdError?) {
            handleDisplayFailed {
                b.a({ "开屏广告渲染失败【slotId:$slotId】" }, TAG)
                adapterListener?.c(com.lordarex.mixad.mediation.adapter.b.b(), mixAd)
            }
        }
    }
}
