/*
 * Stand-in for com.google.android.gms.ads.AdRequest and its Builder (the ads SDK is not served by any
 * registry here): an ad request carries nothing, as no ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Unlike the SDK's Builder, it has only build().
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
