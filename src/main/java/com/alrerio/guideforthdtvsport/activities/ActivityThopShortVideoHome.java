/*
 * Acts as a menu of short video sections, where each card first goes through the ad helper's
 * showad call. Inside the callback that showad runs, the card opens ActivityShortVideoList with a
 * where extra or opens ActivityHostShotVideo. A native ad is requested at creation, and when it
 * arrives it replaces whatever llNative holds, on a white background. The win icon plays an
 * animated GIF through Glide and opens the ad portal.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;
import com.alrerio.guideforthdtvsport.admodel.NativeView;

public class ActivityThopShortVideoHome extends AppCompatActivity {
    /**
     * Assigned in onCreate, though NativeAds looks the same container up again on its own.
     */
    LinearLayout llNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_home);
        llNative = findViewById(R.id.llNative);
        // Called after setContentView, because NativeAds looks up llNative in the inflated layout.
        NativeAds();

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.cvSpecial).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Navigation happens only inside callbackCallfinal, so the next screen opens when
                // the ad helper invokes it, and nothing opens if it never does.
                AppnextAds.getInstance().showad(ActivityThopShortVideoHome.this, new AppnextAds.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // The where value "sp" makes the list screen show the special video
                        // fragment under the Tv Special Video title.
                        startActivity(new Intent(ActivityThopShortVideoHome.this, ActivityShortVideoList.class).putExtra("where", "sp"));
                    }
                });
            }
        });
        findViewById(R.id.llTrending).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppnextAds.getInstance().showad(ActivityThopShortVideoHome.this, new AppnextAds.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // The where value "trending" makes the list screen start on
                        // FrgTrendingVideo.
                        startActivity(new Intent(ActivityThopShortVideoHome.this, ActivityShortVideoList.class).putExtra("where", "trending"));
                    }
                });
            }
        });

        findViewById(R.id.cvfunny).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppnextAds.getInstance().showad(ActivityThopShortVideoHome.this, new AppnextAds.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(ActivityThopShortVideoHome.this, ActivityShortVideoList.class).putExtra("where", "funny"));
                    }
                });

            }
        });
        findViewById(R.id.cvtiktik).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppnextAds.getInstance().showad(ActivityThopShortVideoHome.this, new AppnextAds.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(ActivityThopShortVideoHome.this, ActivityShortVideoList.class).putExtra("where", "tiktik"));
                    }
                });

            }
        });
        findViewById(R.id.cvshort).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AppnextAds.getInstance().showad(ActivityThopShortVideoHome.this, new AppnextAds.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        // This card opens a different activity and passes no where extra.
                        startActivity(new Intent(ActivityThopShortVideoHome.this, ActivityHostShotVideo.class));
                    }
                });

            }
        });

        findViewById(R.id.ivWin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppnextAds.getInstance().openPortal(ActivityThopShortVideoHome.this);
            }
        });
        ImageView ivWin = findViewById(R.id.ivWin);
        Glide.with(this).asGif().load(R.mipmap.ic_win).into(ivWin);
    }

    public void NativeAds() {
        LinearLayout linearLayout = findViewById(R.id.llNative);
        // The request reports back through MyCallback, and only the success callback changes the
        // screen.
        NativeView.getInstance().NativeAds(this, 1, "", new NativeView.MyCallback() {
            @Override
            public void callbackCallSuccess(View view) {
                // Clearing first means a repeated success shows one ad rather than stacking them.
                linearLayout.removeAllViews();
                linearLayout.setBackgroundColor(ContextCompat.getColor(ActivityThopShortVideoHome.this, R.color.colorWhite));
                linearLayout.addView(view);
            }

            @Override
            public void callbackCallFail(String s) {

            }

            @Override
            public void callbackCallClose() {

            }
        });
    }
}
