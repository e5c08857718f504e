/*
 * Hosts a FrgVideoGrid under a fixed "Short Video" title, with the back row deferring to
 * onBackPressed.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.frgment.FrgVideoGrid;

/**
 * The short videos of every category in one grid.
 */
public class ActivityHostShotVideo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("Short Video");
        findViewById(R.id.rlBack).setOnClickListener(v -> onBackPressed());
        // Built without arguments, so the grid reads shortvideos.json itself and, since category()
        // is null, shows every category merged.
        getSupportFragmentManager().beginTransaction().replace(R.id.flList, new FrgVideoGrid()).commit();
    }
}
