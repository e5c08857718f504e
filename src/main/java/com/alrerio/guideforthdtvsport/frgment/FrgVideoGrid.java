/*
 * Shows a two-column grid of Videoitem thumbnails and names and opens ActivityShortPlayer on a
 * tap, passing the whole list and the tapped position. The list comes from the "itemsList"
 * argument set by of(). When the fragment has no arguments, it comes from loadVideos instead,
 * which reads shortvideos.json as a map from category key to video list and keeps the key returned
 * by category(). Subclasses only override category(); the base returns null, which keeps every
 * category in file order.
 */
package com.alrerio.guideforthdtvsport.frgment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.activities.ActivityShortPlayer;
import com.alrerio.guideforthdtvsport.model.Videoitem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A grid of short videos; tapping one opens ActivityShortPlayer on that list at that position.
 * The list is the "itemsList" argument when given, otherwise the category() list of
 * shortvideos.json, every category when category() is null.
 */
public class FrgVideoGrid extends Fragment {

    /**
     * A fragment built here always has arguments, so onCreateView never reads the assets for it;
     * an empty list just shows tvEmpty.
     */
    public static FrgVideoGrid of(ArrayList<Videoitem> videos) {
        FrgVideoGrid fragment = new FrgVideoGrid();
        Bundle args = new Bundle();
        args.putSerializable("itemsList", videos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclass hook: the shortvideos.json key to keep, or null for all keys.
     */
    protected String category() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_video_grid, container, false);
        // Whether any arguments exist, not whether "itemsList" is among them, decides the source.
        ArrayList<Videoitem> videos = getArguments() != null
                ? (ArrayList<Videoitem>) getArguments().getSerializable("itemsList")
                : loadVideos(requireContext(), category());
        RecyclerView rvVideos = view.findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvVideos.setAdapter(new VideoAdapter(videos));
        // Set once at creation; the list is not reloaded while the view lives.
        view.findViewById(R.id.tvEmpty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Example: with keys "funny" then "popular", category "popular" returns only the popular list,
     * while null returns the funny items followed by the popular ones.
     */
    static ArrayList<Videoitem> loadVideos(Context context, String category) {
        ArrayList<Videoitem> videos = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open("shortvideos.json"), StandardCharsets.UTF_8)) {
            // A LinkedHashMap keeps the keys in the order of the JSON object, which sets the order
            // of the merged grid.
            Map<String, ArrayList<Videoitem>> all = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, ArrayList<Videoitem>>>() {
                    }.getType());
            for (Map.Entry<String, ArrayList<Videoitem>> entry : all.entrySet()) {
                if (category == null || category.equals(entry.getKey())) {
                    videos.addAll(entry.getValue());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videos;
    }

    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Videoitem> videos;

        VideoAdapter(ArrayList<Videoitem> videos) {
            this.videos = videos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row's
            // views are looked up by id at bind time.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.txt_name)).setText(videos.get(position).getName());
            Glide.with(item).load(videos.get(position).getImage()).into((ImageView) item.findViewById(R.id.img_list_image));
            // The player receives the same list this adapter shows, so the position extra indexes
            // into it.
            item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ActivityShortPlayer.class)
                    .putExtra("itemsList", videos)
                    .putExtra("position", position)));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
