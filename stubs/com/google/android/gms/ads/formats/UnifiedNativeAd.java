/*
 * Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (the ads SDK is not served by any
 * registry here): the type of a loaded native ad. None is ever loaded, so it has no members.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
