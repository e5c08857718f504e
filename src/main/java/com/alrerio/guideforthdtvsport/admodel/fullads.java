/*
 * Loads and immediately shows a Facebook interstitial on each call to loadintertialads, cycling
 * through three placement ids and covering the wait with a progress dialog. The caller's callback
 * runs once, when the ad is dismissed or fails to load. Either event starts a 60-second cooldown
 * during which later calls skip the ad and run the callback straight away. The interstitial,
 * callback, dialog and cooldown flag are fields of one shared instance.
 */
package com.alrerio.guideforthdtvsport.admodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alrerio.guideforthdtvsport.R;

public class fullads {
    private static fullads mInstance;

    public static fullads getInstance() {
        if (mInstance == null) {
            mInstance = new fullads();
        }
        return mInstance;
    }

    /**
     * Replaced on every call outside the cooldown, after the previous interstitial is destroyed.
     */
    public com.facebook.ads.InterstitialAd interstitial;
    MyCallback1 myCallback1;
    /**
     * False during the 60-second cooldown set by setdelay.
     */
    boolean show = true;
    /**
     * Index of the next placement: 0, 1 and 2 select the first, second and third string ids.
     */
    public int fb = 0;

    public void loadintertialads(Activity activity,  MyCallback1 callback1) {

        myCallback1 = callback1;
        // During the cooldown the callback runs at once and no dialog is shown.
        if (!show) {
            if (myCallback1 != null) {
                try {

                    myCallback1.callbackCall1();
                    myCallback1 = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showprogress(activity);

            // On the first call interstitial is still null; the resulting exception is caught and
            // printed.
            try {
                interstitial.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Rotates through the three interstitial placement ids.
            if (fb == 0) {
                fb=1;
                interstitial = new InterstitialAd(activity, activity.getString(R.string.fb_interstial));
            }else if (fb == 1) {
                fb=2;
                interstitial = new InterstitialAd(activity, activity.getString(R.string.fb_interstial_sec));
            } else {
                fb=0;
                interstitial = new InterstitialAd(activity, activity.getString(R.string.fb_interstial_thired));
            }
            interstitial.loadAd();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal resumes the caller and starts the cooldown; the dialog was already
                    // hidden in onAdLoaded.
                    try {
                        if (myCallback1 != null) {
                            myCallback1.callbackCall1();
                            myCallback1 = null;
                        }
                        setdelay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        if (myCallback1 != null) {
                            myCallback1.callbackCall1();
                            myCallback1 = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed load also starts the cooldown, so calls in the next 60 seconds skip
                    // ads. The dialog is hidden after the callback runs.
                    setdelay();
                    hideprogress();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown as soon as it loads, so each call both loads and displays
                    // it.
                    hideprogress();
                    try {
                        interstitial.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitial.setAdListener(interstitialAdListener);
        }
    }

    public interface MyCallback1 {
        void callbackCall1();
    }

    public interface MyCallbackfinal {
        void callbackCallfinal();
    }

    AlertDialog alertDialog;

    /**
     * Not wrapped in try/catch, so a failure to build or show the dialog propagates to
     * loadintertialads. The title is set to a fixed loading message.
     */
    public void showprogress(Activity context) {
        AlertDialog.Builder alertabuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.adloader, null);
        TextView lbltitle = dialogView.findViewById(R.id.lbltitle);
        lbltitle.setText("Showing Ads...");

        alertabuilder.setView(dialogView);
        alertDialog = alertabuilder.create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    public void hideprogress() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper. After 60,000 ms, show returns to true
     * and ads resume.
     */
    private void setdelay() {
        show = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show = true;
            }
        }, 1000 * 60);
    }
}
