/* Stand-in for the Appnext SDK (not served here): there is no ad server, so every load answers no fill. */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onAdLoaded(String bannerId) {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }

    public void adImpression() {
    }
}
