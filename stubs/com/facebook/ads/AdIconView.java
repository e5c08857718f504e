/* Stand-in for the Facebook Audience Network SDK (not served here): there is no ad server, so every load answers no fill. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
