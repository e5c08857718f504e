/*
 * Hosts one short video list fragment in the flHomeq container, chosen by the where extra from the
 * launching intent, and sets the title text to match. Two tab views, llHome and llTrending, later
 * swap the container to the popular or recent list and move the round_select_tab highlight between
 * tvPopLine and tvTrending. A banner ad goes into rl_adview at creation, and the back, play and
 * win views hand control to back navigation or to the ad helper. Every swap uses replace, so only
 * one list fragment sits in the container at a time.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;
import com.alrerio.guideforthdtvsport.frgment.FrgFunnyShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgPopularShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgRecentShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgSpecialVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgTiktikShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgTrendingVideo;

public class ActivityShortVideoList extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate before loadAd runs, because loadAd passes it to the banner call; it refers
     * to this same activity.
     */
    Activity activity;
    LinearLayout llHome, llTrending;
    LinearLayout tvPopLine, tvTrending;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_tiktik_hot);
        this.activity = this;
        // Must come after setContentView, since loadAd looks up rl_adview in the inflated layout.
        loadAd();
        TextView tvTitle = findViewById(R.id.tvTitle);
        // The caller must supply this extra, because equalsIgnoreCase is called on it directly;
        // matching ignores case, so "Funny" and "funny" both pick the funny list.
        String where = getIntent().getStringExtra("where");
        llHome = findViewById(R.id.llHome);
        tvPopLine = findViewById(R.id.tvPopLine);
        llTrending = findViewById(R.id.llTrending);
        tvTrending = findViewById(R.id.tvTrending);
        llHome.setOnClickListener(this);
        llTrending.setOnClickListener(this);
        if (where.equalsIgnoreCase("tiktik")) {
            tvTitle.setText("Tik Tik Video");
            FrgTiktikShortVideo frgTiktikShortVideo = new FrgTiktikShortVideo();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flHomeq, frgTiktikShortVideo);
            fragmentTransaction.commit();

        } else if (where.equalsIgnoreCase("funny")) {
            tvTitle.setText("Funny Video");
            FrgFunnyShortVideo frgFunnyShortVideo = new FrgFunnyShortVideo();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flHomeq, frgFunnyShortVideo);
            fragmentTransaction.commit();

        } else if (where.equalsIgnoreCase("trending")) {
            tvTitle.setText("Trending Video");
            FrgTrendingVideo frgTrendingVideo = new FrgTrendingVideo();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flHomeq, frgTrendingVideo);
            fragmentTransaction.commit();

        } else if (where.equalsIgnoreCase("sp")) {
            tvTitle.setText("Tv Special Video");
            FrgSpecialVideo frgSpecialVideo = new FrgSpecialVideo();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flHomeq, frgSpecialVideo);
            fragmentTransaction.commit();

        } else {
            tvTitle.setText("Hot Video");
            FrgPopularShortVideo frgPopularShortVideo = new FrgPopularShortVideo();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.flHomeq, frgPopularShortVideo);
            fragmentTransaction.commit();
        }
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.ivPlayGame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppnextAds.getInstance().openPortalGameZoop(ActivityShortVideoList.this);
            }
        });
        ImageView ivWin = findViewById(R.id.ivWin);
        // Glide plays the ic_win mipmap as an animated GIF inside the win icon.
        Glide.with(this).asGif().load(R.mipmap.ic_win).into(ivWin);

        findViewById(R.id.ivWin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppnextAds.getInstance().openPortal(ActivityShortVideoList.this);
            }
        });
    }

    /**
     * Places a banner in rl_adview, using the activity field that onCreate set just before this
     * call.
     */
    private void loadAd() {
        LinearLayout al_adLayout = findViewById(R.id.rl_adview);
        AppnextAds.getInstance().Banner(activity, al_adLayout);
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the two tabs; a view id other than llHome or llTrending matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.llHome:
                tvPopLine.setBackgroundResource(R.drawable.round_select_tab);
                // Passing 0 clears the background, so only the selected tab keeps the highlight.
                tvTrending.setBackgroundResource(0);
                FrgPopularShortVideo frgPopularShortVideo = new FrgPopularShortVideo();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.flHomeq, frgPopularShortVideo);
                fragmentTransaction.commit();
                break;
            case R.id.llTrending:
                tvPopLine.setBackgroundResource(0);
                tvTrending.setBackgroundResource(R.drawable.round_select_tab);
                // This tab loads FrgRecentShortVideo, not FrgTrendingVideo; only the where value
                // "trending" shows FrgTrendingVideo.
                FrgRecentShortVideo frgRecentShortVideo = new FrgRecentShortVideo();
                FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction2.replace(R.id.flHomeq, frgRecentShortVideo);
                fragmentTransaction2.commit();
                break;
        }
    }
}
