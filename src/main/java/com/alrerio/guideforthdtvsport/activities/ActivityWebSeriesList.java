/*
 * Shows the episode list handed in by the caller in a FrgVideoGrid, titled with the "Name" extra;
 * nothing is loaded here.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.frgment.FrgVideoGrid;
import com.alrerio.guideforthdtvsport.model.Videoitem;

import java.util.ArrayList;

/**
 * The episodes of one web series: "Name" is the title and "data" the episodes.
 */
public class ActivityWebSeriesList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("Name"));
        findViewById(R.id.rlBack).setOnClickListener(v -> onBackPressed());
        // Unchecked cast of the Serializable extra. The list goes to the grid through of(), and
        // tapping an episode hands this same list to the player.
        ArrayList<Videoitem> episodes = (ArrayList<Videoitem>) getIntent().getSerializableExtra("data");
        getSupportFragmentManager().beginTransaction().replace(R.id.flList, FrgVideoGrid.of(episodes)).commit();
    }
}
