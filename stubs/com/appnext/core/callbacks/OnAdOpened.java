/* Stand-in for the Appnext SDK (not served here): there is no ad server, so every load answers no fill. */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
