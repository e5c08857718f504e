/* Stand-in for the Unity Ads SDK (not served here): there is no ad server, so nothing is ever ready and every load answers no fill. */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
