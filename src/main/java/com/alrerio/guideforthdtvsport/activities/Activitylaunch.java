package com.alrerio.guideforthdtvsport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;
import com.alrerio.guideforthdtvsport.admodel.UnityADS;
import com.alrerio.guideforthdtvsport.admodel.loadads;

/**
 * The launcher: blocked by ActivityVpnNetwork while a VPN is on, otherwise it prepares the ad
 * networks and lists the guide and the two menus.
 */
public class Activitylaunch extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadads.getInstance().isvpn(this)) {
            startActivity(new Intent(this, ActivityVpnNetwork.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_launch);
        // Both must run before any showad: displayInterstitialAppNext uses the interstitial
        // without a null check.
        AppnextAds.getInstance().loadintertialadsApp(this);
        UnityADS.getInstance().loadunityads(this);

        // Same order as the titles in ActivityThopGuideDisplay, which the position indexes.
        int[] titleIds = {R.string.aa, R.string.bb, R.string.cc, R.string.dd, R.string.ee,
                R.string.ff, R.string.gg, R.string.hh, R.string.ii, R.string.jj, R.string.kk,
                R.string.ll, R.string.mm};
        String[] titles = new String[titleIds.length];
        for (int i = 0; i < titleIds.length; i++) {
            titles[i] = getString(titleIds[i]);
        }
        ListView lvGuide = findViewById(R.id.lvGuide);
        lvGuide.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        lvGuide.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ActivityThopGuideDisplay.class)
                        .putExtra("position", position)
                        .putExtra("title", titles[position])));

        findViewById(R.id.cvShortVideo).setOnClickListener(v ->
                AppnextAds.getInstance().showad(this, () ->
                        startActivity(new Intent(this, ActivityThopShortVideoHome.class))));
        findViewById(R.id.cvWebSeries).setOnClickListener(v ->
                AppnextAds.getInstance().showad(this, () ->
                        startActivity(new Intent(this, ActivityWebSeries.class))));
    }
}
