/*
 * Wraps Unity Ads interstitials behind a shared instance. loadunityads registers a listener and
 * initializes the SDK. displayInterstitial shows an ad when one is ready and otherwise hands off
 * to AppnextAds.showad. The stored callback runs once, either when a Unity ad finishes or when the
 * Appnext path completes, and is cleared after use.
 */
package com.alrerio.guideforthdtvsport.admodel;

import android.app.Activity;
import android.util.Log;

import com.alrerio.guideforthdtvsport.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityADS {
    private static UnityADS mInstance;
    int AdsType=0;
    public static UnityADS getInstance() {
        if (mInstance == null) {
            mInstance = new UnityADS();
        }
        return mInstance;
    }
    MyCallback1 myCallback1;
    public void loadunityads(Activity activity)
    {
        // Each call adds another listener. They all share myCallback1 and clear it, so the
        // callback still runs only once.
        UnityAds.addListener(new UnityAdsListener());
        // The third argument, false, turns test mode off.
        UnityAds.initialize(activity,  activity.getString(R.string.unity), false);
    }
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            // Runs for every finish state, so skipped and completed ads both resume the caller.
            if ( myCallback1!= null) {
                myCallback1.callbackCall1();
                myCallback1 =null;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            // Errors are only logged; the stored callback is not run here.
            Log.d("aderror",message);
        }

        private void toast(String text, String type) {

        }
    }

    public interface MyCallback1 {
        void callbackCall1();
    }

    public void displayInterstitial(Activity activity, MyCallback1 callback) {
        myCallback1 = callback;

        if (UnityAds.isReady()) {
            UnityAds.show(activity);
        } else {

            // From showad's Unity branch, the flag has just been set to true, so this nested
            // showad goes to Appnext.
            AppnextAds.getInstance().showad(activity, new AppnextAds.MyCallbackfinal() {
                @Override
                public void callbackCallfinal() {
                    if ( myCallback1!= null) {
                        myCallback1.callbackCall1();
                        myCallback1 =null;
                    }
                }
            });
        }
    }
}
