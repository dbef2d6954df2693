/*
 * A process-wide singleton built eagerly in the companion object. getLatestAd returns null on
 * every call, so callers must handle the no-ad case.
 */
package image.utils

import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Holds the native ad shown in the picker. Ads are not served here (the Mobile Ads stand-in has
 * none), so there is never a latest ad.
 */
class AdManager private constructor() {
    fun getLatestAd(): UnifiedNativeAd? = null

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
