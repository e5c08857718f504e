/*
 * Shows one of two Videoitem lists in a single FrgVideoGrid, picked by the "Fav" extra, under a
 * matching title. Favourites are read back from the Gson JSON stored under "MyFave" in the "Like"
 * preferences. Downloads are rebuilt from the file system each time the screen opens. Either list
 * goes in through FrgVideoGrid.of, so the grid shows exactly that list and passes it on to the
 * player when a video is tapped.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.frgment.FrgVideoGrid;
import com.alrerio.guideforthdtvsport.model.Videoitem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * With "Fav" true, the favourites ActivityShortPlayer stores under "MyFave"; otherwise the videos
 * it downloaded, named app_name + name + ".mp4" in the app_name folder of the external storage.
 */
public class ActivityDownloadShort extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        boolean fav = getIntent().getBooleanExtra("Fav", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(fav ? "Favourites" : "Downloads");
        findViewById(R.id.rlBack).setOnClickListener(v -> onBackPressed());
        ArrayList<Videoitem> videos = fav ? favourites() : downloads();
        getSupportFragmentManager().beginTransaction().replace(R.id.flList, FrgVideoGrid.of(videos)).commit();
    }

    private ArrayList<Videoitem> favourites() {
        ArrayList<Videoitem> data = new Gson().fromJson(getSharedPreferences("Like", MODE_PRIVATE).getString("MyFave", ""),
                new TypeToken<ArrayList<Videoitem>>() {
                }.getType());
        // getString falls back to "", for which Gson returns null, so a user with no favourites
        // gets an empty list and the grid shows its empty label.
        return data == null ? new ArrayList<>() : data;
    }

    private ArrayList<Videoitem> downloads() {
        String prefix = getString(R.string.app_name);
        File[] files = new File(Environment.getExternalStorageDirectory(), prefix).listFiles();
        ArrayList<Videoitem> videos = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, as before the first download.
        if (files == null) {
            return videos;
        }
        // File sorts by path name, so downloads appear in alphabetical file-name order.
        Arrays.sort(files);
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.startsWith(prefix) && fileName.endsWith(".mp4")) {
                Videoitem item = new Videoitem();
                // Strips the prefix and the extension: with prefix "App", "Appgoal.mp4" gives
                // substring(3, 7), the name "goal".
                item.setName(fileName.substring(prefix.length(), fileName.length() - ".mp4".length()));
                item.setVideo(Uri.fromFile(file).toString());
                videos.add(item);
            }
        }
        return videos;
    }
}
