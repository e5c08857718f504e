/*
 * Holds one shared ad manager that loads an Appnext interstitial, shows it behind a three-second
 * countdown dialog, and alternates interstitials and banners between Appnext and Unity Ads.
 * loadintertialadsApp must run before displayInterstitialAppNext, because interstitial_Ad is
 * dereferenced without a null check. After that, the ad's callbacks reload it, schedule retries
 * and run the caller's callback once. showad and Banner each flip a boolean field on every call to
 * pick the network, and a failing network hands off to the other one or to a locally drawn promo
 * card. Flags, the dialog, the countdown counter and pending callbacks are plain fields shared by
 * every caller of getInstance.
 */
package com.alrerio.guideforthdtvsport.admodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.alrerio.guideforthdtvsport.R;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.UnityBannerSize;

public class AppnextAds {
    /**
     * Picks the network for showad: true sends the next call to Appnext, false sends it to Unity.
     * showad flips it on each call, and setdelay forces it to false for 20 seconds after an
     * Appnext close or error.
     */
    boolean IsshowUnityAppNext=true;
    boolean ShowAppnext=false;
    /**
     * Picks the network for Banner: true tries Appnext next and false tries Unity. It is flipped
     * on every call.
     */
    boolean isAppnextBanner=true;
    /**
     * Switches between 0 and 1 in NewGameZop so that consecutive promo cards alternate between the
     * two images.
     */
    int banner=0;

    /**
     * Created on the first getInstance call and kept in a static field, so every caller shares the
     * same flags and callbacks.
     */
    private static AppnextAds mInstance;
    /**
     * The countdown dialog built by showprogress, kept so that hideprogress can dismiss it once
     * the ad opens.
     */
    AlertDialog alertDialog;
    /**
     * Created once by loadintertialadsApp and reused for every show; its close callback reloads it
     * after each display.
     */
    com.appnext.ads.interstitial.Interstitial interstitial_Ad;
    public static AppnextAds getInstance() {
        if (mInstance == null) {
            mInstance = new AppnextAds();
        }
        return mInstance;
    }
    public interface MyCallbackfinal {
        void callbackCallfinal();
    }
    /**
     * The caller's pending callback. It is run and then cleared when the ad closes or when no ad
     * is ready, so it fires at most once per display call.
     */
    MyCallback1 myCallback1;
    /**
     * Must be called before any display call. All callbacks are attached before the first loadAd,
     * so the events of that load reach them.
     */
    public void loadintertialadsApp(Activity activity) {

        interstitial_Ad = new com.appnext.ads.interstitial.Interstitial(activity, activity.getString(R.string.app_next));
        interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                // Opening the ad is what removes the countdown dialog that
                // displayInterstitialAppNext put up.
                hideprogress();
            }
        });

        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                isloadingAppNext = false;
            }
        });
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reloads right away so the next display call has an ad, and setdelayLoad retries
                // after 10 seconds if that load has not finished by then.
                interstitial_Ad.loadAd();
                setdelayLoad();
                try {
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 =null;
                    }
                    isloadingAppNext=true;
                    // For the next 20 seconds, showad calls are routed to Unity.
                    setdelay();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                isloadingAppNext=false;
                // An error also starts the 20-second window in which showad goes to Unity.
                setdelay();
                Log.d("AdStatus Appnext", s+" "+s);

            }
        });
        interstitial_Ad.loadAd();
    }
    boolean isloadingAppNext =false;
    /**
     * Shows the loaded ad after a countdown. When no ad is loaded, it runs the callback at once
     * and schedules a reload in 10 seconds.
     */
    public void displayInterstitialAppNext(Activity activity, MyCallback1 callback) {
        myCallback1=callback;
        // Reset to 3 here because onTick decrements this shared counter on every show.
        counter=3;

        if (interstitial_Ad.isAdLoaded()) {
            showprogress(activity);
            // With a 3000 ms span and 1000 ms ticks, onTick fires at about 3000, 2000 and 1000 ms
            // left, so tvTime shows 3, 2 and 1. onFinish then shows the ad and writes 0. tvTime is
            // assigned in showprogress, so the dialog has to be built before this timer starts.
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                    tvTime.setText(String.valueOf(counter));
                    counter--;
                }

                public void onFinish() {
                    interstitial_Ad.showAd();
                    tvTime.setText("0");
                }

            }.start();

        } else {
            setdelayLoad();
            isloadingAppNext = true;
            // The callback still runs when no ad is ready, so the caller's flow continues without
            // an ad.
            if (myCallback1 != null) {
                myCallback1.callbackCall1();
                myCallback1=null;
            }
        }
    }

    public interface MyCallback1 {
        void callbackCall1();
    }
    TextView tvTime;
    int counter=3;
    // Alternates between the Appnext and Unity interstitials on each call.
    public void showad(Activity context, MyCallbackfinal callbackfinal) {
        // A one-element array lets either anonymous callback clear the caller's callback, so it
        // runs at most once. It is skipped entirely if the activity is finishing.
        MyCallbackfinal[] finalCallbackHolder = {callbackfinal};

        // Trace: with the flag true, the call goes to Appnext and sets the flag to false. The next
        // call sets it to true and goes to Unity. If Unity has no ad ready,
        // UnityADS.displayInterstitial calls showad again, which now sees true and goes to
        // Appnext.
        if (IsshowUnityAppNext)
        {
            IsshowUnityAppNext=false;

            AppnextAds.getInstance().displayInterstitialAppNext(context, new MyCallback1() {
                @Override
                public void callbackCall1() {
                    if (!context.isFinishing()) {
                        if (finalCallbackHolder[0] != null) {
                            finalCallbackHolder[0].callbackCallfinal();
                            finalCallbackHolder[0] = null;
                        }
                    }
                }
            });

        }else {
            IsshowUnityAppNext=true;
            UnityADS.getInstance().displayInterstitial(context, new UnityADS.MyCallback1() {
                @Override
                public void callbackCall1() {
                    if (!context.isFinishing()) {
                        if (finalCallbackHolder[0] != null) {
                            finalCallbackHolder[0].callbackCallfinal();
                            finalCallbackHolder[0] = null;
                        }
                    }
                }
            });
        }

    }
    /**
     * Uses the same once-only wrapping as showad, but always goes to Appnext and leaves
     * IsshowUnityAppNext untouched.
     */
    public void SHowAdsAppnextOnly(Activity context, MyCallbackfinal callbackfinal) {
        MyCallbackfinal[] finalCallbackHolder = {callbackfinal};

        AppnextAds.getInstance().displayInterstitialAppNext(context, new MyCallback1() {
            @Override
            public void callbackCall1() {
                if (!context.isFinishing()) {
                    if (finalCallbackHolder[0] != null) {
                        finalCallbackHolder[0].callbackCallfinal();
                        finalCallbackHolder[0] = null;
                    }
                }
            }
        });
    }
    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The flag returns to true after 20,000 ms.
     */
    void setdelay(){
        IsshowUnityAppNext=false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("DelayEnd",String.valueOf(true));
                IsshowUnityAppNext=true;
            }
        }, 20*1000);
    }
    /**
     * Retries the load 10 seconds later only if the ad is still not loaded, so a load that
     * finished in the meantime is not repeated.
     */
    void setdelayLoad(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitial_Ad!=null && !interstitial_Ad.isAdLoaded()) {
                    interstitial_Ad.loadAd();
                }
            }
        }, 1000 * 10);
    }

    /**
     * Builds a non-cancelable dialog with a transparent background from R.layout.adloader and
     * keeps its tvTime view for the countdown. Any exception is only printed.
     */
    public void showprogress(Activity context){
        try {
            AlertDialog.Builder alertabuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.adloader, null);
            tvTime = dialogView.findViewById(R.id.tvTime);

            alertabuilder.setView(dialogView);
            alertDialog = alertabuilder.create();

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Does nothing when no dialog has been built or when it is already hidden; exceptions are
     * printed.
     */
    public void hideprogress(){
        try {
            if (alertDialog!=null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Each call alternates between an Appnext banner and a 320x50 Unity banner in placement
     * NewBanner. A loaded banner replaces everything in linearLayout.
     */
    public void Banner(Activity activity, LinearLayout linearLayout) {
        if (isAppnextBanner){
            isAppnextBanner=false;
            final com.appnext.banners.BannerView banner = new com.appnext.banners.BannerView(activity);

            banner.setPlacementId(activity.getString(R.string.app_next));
            banner.setBannerSize(BannerSize.BANNER);
            BannerAdRequest request = new BannerAdRequest();

            banner.setBannerListener(new BannerListener() {

                @Override
                public void onAdLoaded(String bannerId) {
                    super.onAdLoaded(bannerId);
                    linearLayout.removeAllViews();
                    linearLayout.addView(banner);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    Log.e("ErrorAppnextBanner", error.getErrorMessage());

                    // When Appnext fails, the slot gets the local promo card from NewGameZop
                    // instead.
                    NewGameZop(activity, linearLayout);
                }

                @Override
                public void adImpression() {
                    super.adImpression();

                }
            });

            banner.loadAd(request);
        }else {
            isAppnextBanner=true;
            final com.unity3d.services.banners.BannerView topBanner = new com.unity3d.services.banners.BannerView(activity, "NewBanner", new UnityBannerSize(320, 50));

            topBanner.setListener(new com.unity3d.services.banners.BannerView.IListener() {
                @Override
                public void onBannerLoaded(com.unity3d.services.banners.BannerView bannerAdView) {
                    linearLayout.removeAllViews();
                    linearLayout.addView(topBanner);
                }

                @Override
                public void onBannerFailedToLoad(com.unity3d.services.banners.BannerView bannerAdView, BannerErrorInfo errorInfo) {

                    // A failed Unity banner falls back to Appnext, whose own failure falls back to
                    // the promo card, so a double failure still fills the slot.
                    AppnextBanner(activity, linearLayout);
                }

                @Override
                public void onBannerClick(com.unity3d.services.banners.BannerView bannerAdView) {
                }

                @Override
                public void onBannerLeftApplication(final com.unity3d.services.banners.BannerView bannerView) {
                }
            });

            topBanner.load();
        }
    }
    /**
     * Opens the portal page in a custom tab whose toolbar uses colorPrimary.
     */
    public void openPortal(Activity activity){
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // Pins the custom tab to Chrome; where Chrome is missing or disabled, any browser opens
        // the page instead.
        customTabsIntent.intent.setPackage("com.android.chrome");
        try {
            customTabsIntent.launchUrl(activity, Uri.parse("https://329.win.qureka.com/"));
        } catch (ActivityNotFoundException e) {
            customTabsIntent.intent.setPackage(null);
            customTabsIntent.launchUrl(activity, Uri.parse("https://329.win.qureka.com/"));
        }
    }

    /**
     * Uses the same custom-tab launch and package fallback as openPortal, but opens a different
     * page.
     */
    public void openPortalGameZoop(Activity activity){
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        try {
            customTabsIntent.launchUrl(activity, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
        } catch (ActivityNotFoundException e) {
            customTabsIntent.intent.setPackage(null);
            customTabsIntent.launchUrl(activity, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
        }
    }
    /**
     * Loads an Appnext banner with the same listener as Banner's first branch, without touching
     * isAppnextBanner; Banner uses it as the Unity fallback.
     */
    public void AppnextBanner(Activity activity, LinearLayout linearLayout) {

            final com.appnext.banners.BannerView banner = new com.appnext.banners.BannerView(activity);

            banner.setPlacementId(activity.getString(R.string.app_next));
            banner.setBannerSize(BannerSize.BANNER);
            BannerAdRequest request = new BannerAdRequest();

            banner.setBannerListener(new BannerListener() {

                @Override
                public void onAdLoaded(String bannerId) {
                    super.onAdLoaded(bannerId);
                    linearLayout.removeAllViews();
                    linearLayout.addView(banner);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    Log.e("ErrorAppnextBanner", error.getErrorMessage());

                    NewGameZop(activity, linearLayout);
                }

                @Override
                public void adImpression() {
                    super.adImpression();

                }
            });

            banner.loadAd(request);

    }

    /**
     * Draws the local promo card. It inflates R.layout.row_ads and alternates the image through
     * the banner field: at 0 it shows ic_banner1 and sets 1, and at 1 it shows ic_banner and sets
     * 0. Tapping the card calls openPortal.
     */
    public void NewGameZop(Activity activity, LinearLayout linearLayout) {

        View adItem = LayoutInflater.from(activity).inflate(R.layout.row_ads, null, false);
        CardView callmyapp = adItem.findViewById(R.id.callmyapp);
        ImageView ivBanner = adItem.findViewById(R.id.ivBanner);
        if (banner==0) {
            banner=1;
            ivBanner.setImageResource(R.mipmap.ic_banner1);
        }else {
            banner=0;
            ivBanner.setImageResource(R.mipmap.ic_banner);
        }
        callmyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPortal(activity);
            }
        });
        // The container is cleared first so that repeated fallbacks do not stack cards.
        linearLayout.removeAllViews();
        linearLayout.addView(adItem);
    }
}
