/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves; only AdUtils calls it. */
package com.kwad.sdk.api;

public class KsAdSDK {
    /** No SDK is present. */
    public static String getSDKVersion() {
        // A fixed value; the real SDK returns its own version string.
        return "0.0";
    }
}
