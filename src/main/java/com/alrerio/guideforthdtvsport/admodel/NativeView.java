/*
 * Supplies ad views to a caller through MyCallback. NativeAds stores the callback and, for type 1,
 * loads an Appnext medium-rectangle banner; every other type fails at once with an empty message.
 * A loaded banner, or on error a locally inflated promo card that opens AppnextAds.openPortal, is
 * returned through callbackCallSuccess, so the caller cannot tell the two apart. inflateAd builds
 * a Facebook native ad layout and reports it the same way. The callback is a single field on a
 * shared instance, so a newer NativeAds call receives the results of a banner that is still
 * loading.
 */
package com.alrerio.guideforthdtvsport.admodel;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.alrerio.guideforthdtvsport.R;

import java.util.ArrayList;
import java.util.List;

public class NativeView {
    private static NativeView mInstance;
    private NativeAd nativeAd;
    /**
     * The inner LinearLayout of the last layout built by inflateAd; inside that method it is
     * shadowed by a local variable of the same name.
     */
    private LinearLayout adView;

    public static NativeView getInstance() {
        if (mInstance == null) {
            mInstance = new NativeView();
        }
        return mInstance;
    }

    public interface MyCallback {
        void callbackCallFail(String fail);
        void callbackCallClose();
        void callbackCallSuccess(View view);
    }
    /**
     * Overwritten by every NativeAds call. The banner listener reads this field when results
     * arrive, not the callback that was current when the load started.
     */
    private MyCallback myCallback;

    public void NativeAds(Activity activity,int type,String id, MyCallback myCallback)
    {
        this.myCallback=myCallback;
        if (type==1) {

            AppnextMediumBanner(activity,id);
        }else {
            if (myCallback!=null){
                myCallback.callbackCallFail("");
            }
        }
    }

    // Loads an Appnext medium-rectangle banner; on error falls back to the local promo card.
    private void AppnextMediumBanner(Activity activity,String id)
    {

        final BannerView banner = new BannerView(activity);

        banner.setPlacementId(activity.getString(R.string.app_next));
        banner.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
        BannerAdRequest request = new BannerAdRequest();

        banner.setBannerListener(new BannerListener() {

            @Override
            public void onAdLoaded(String bannerId) {
                super.onAdLoaded(bannerId);
                if (myCallback!=null) {
                    // The BannerView itself is passed on, so attaching it to a parent is left to
                    // the caller.
                    myCallback.callbackCallSuccess(banner);
                }

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onError(AppnextError error) {
                super.onError(error);
                Log.e("ErrorAppnextBanner", error.getErrorMessage());
                // Fallback card from R.layout.row_medium; tapping it opens the portal through the
                // shared AppnextAds instance.
                View adItem = LayoutInflater.from(activity).inflate(R.layout.row_medium, null, false);
                CardView callmyapp = adItem.findViewById(R.id.callmyapp);
                ImageView ivBanner = adItem.findViewById(R.id.ivBanner);

                callmyapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppnextAds.getInstance().openPortal(activity);
                    }
                });
                if (myCallback!=null) {
                    myCallback.callbackCallSuccess(adItem);
                }
            }

            @Override
            public void adImpression() {
                super.adImpression();

            }
        });

        banner.loadAd(request);


    }

    /**
     * Builds the view for a loaded native ad and passes the outer NativeAdLayout, not the inner
     * container, to callbackCallSuccess.
     */
    private void inflateAd(NativeAd nativeAd, Activity activity) {

        // Detaches the ad from any views registered earlier before binding it to the new layout.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);

        // Add the Ad view into the ad container.
        NativeAdLayout adView = (NativeAdLayout) inflater.inflate(R.layout.native_new_ads, null,false);
        // The inner container is inflated against the NativeAdLayout for its layout params, but
        // with attachToRoot false. It is then added explicitly and kept in the field.
        adView.addView(this.adView = (LinearLayout) inflater.inflate(R.layout.native_ad_container, adView, false));
        
        LinearLayout adChoicesContainer = this.adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to the outer NativeAdLayout but placed at index 0 of the inner
        // ad_choices_container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = this.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Only the title and the button are in the clickable list; the media and icon views are
        // passed to registerViewForInteraction as separate targets.
        if (myCallback!=null) {
            myCallback.callbackCallSuccess(adView);
        }
    }
}
