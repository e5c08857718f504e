/* Stand-in for the Facebook Audience Network SDK (not served here): there is no ad server, so every load answers no fill. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
