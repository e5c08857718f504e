/*
 * Shows web-series categories as a horizontal tab strip and each category's series as a
 * three-column grid, with a searchable title filter and ad hooks around navigation. Categories are
 * parsed from the bundled webseries.json asset into the static ArrayWebCat, which later instances
 * reuse instead of parsing again. Picking a tab refills arraySong and builds a fresh AlbumsAdapter
 * over it; typing in the search field calls filter on that adapter. The search bar opens and
 * closes with a circular reveal on Lollipop and later, or a plain visibility switch on older
 * versions. Back closes an open search bar before leaving the screen.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.adapter.WebSeriesCategoryAdapter;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;
import com.alrerio.guideforthdtvsport.admodel.loadads;
import com.alrerio.guideforthdtvsport.model.CategoryModel;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the category tabs, the series grid and the search bar; all list state lives
 * in the fields below.
 */
public class ActivityWebSeries extends AppCompatActivity {

    WebSeriesCategoryAdapter adapter;
    /**
     * recyclerView holds the horizontal category tabs and rvSubCate the grid of series in the
     * selected category.
     */
    RecyclerView recyclerView,rvSubCate;
    /**
     * Static, so it outlives this activity within the process; onCreate skips parsing when it
     * already holds categories.
     */
    public static ArrayList<CategoryModel> ArrayWebCat = new ArrayList<>();
    /**
     * Id of the selected category, set to the first category on load and to the tapped category on
     * each tab click.
     */
    String playListid="";
    EditText edtSearch;
    RelativeLayout rlSearch;
    ImageView ivBack,ivSearch,ivClose;
    /**
     * Rebuilt on each category change; stays null until a category list is shown, which the search
     * watcher checks.
     */
    AlbumsAdapter adapterSub;
    int clickposition=0;
    RelativeLayout rlProgressbar;
    /**
     * Passed by reference as the adapter's albumList, so filtering the adapter clears and refills
     * this same list.
     */
    ArrayList<CategoryModel> arraySong=new ArrayList<>();

    static int AdsShowTime = 0;

    static {

        // Runs once when the class is first loaded, before any instance is created.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DD","Yes");
        setContentView(R.layout.activity_web_series_category);
        recyclerView=findViewById(R.id.rl_list);
        rvSubCate=findViewById(R.id.rvSubCate);
        loadAd();
        rlProgressbar=findViewById(R.id.rl_progressbar);
        rlSearch=findViewById(R.id.rlSearch);
        ivBack=findViewById(R.id.ivBack);
        edtSearch=findViewById(R.id.edtSearch);
        ivClose=findViewById(R.id.ivClose);
        ivSearch=findViewById(R.id.ivSearch);

        // Three series per grid row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(ActivityWebSeries.this,3);
        rvSubCate.setLayoutManager(mLayoutManager);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(ActivityWebSeries.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager1);

        adapter=new WebSeriesCategoryAdapter(ActivityWebSeries.this,ArrayWebCat);
        recyclerView.setAdapter(adapter);

        // Categories survive from an earlier visit: clear every tab's selection so only the first
        // is marked, then show its series without reading the asset again.
        if (ArrayWebCat.size()>0){

            for (int i=0;i<ArrayWebCat.size();i++){
                ArrayWebCat.get(i).setSelectTab(false);
            }

            ArrayWebCat.get(0).setSelectTab(true);
            playListid=ArrayWebCat.get(0).getId();

            arraySong.addAll(ArrayWebCat.get(0).getArraySubCat());

            adapterSub =new AlbumsAdapter(ActivityWebSeries.this,arraySong);
            rvSubCate.setAdapter(adapterSub);

            adapter.notifyDataSetChanged();

        }else {
            // A fresh load happens only when loadads reports isvpn as false; otherwise the lists
            // stay empty.
            if(!loadads.getInstance().isvpn(this))
            {
                GetSong();
            }

        }

        // Refills arraySong with the tapped category and builds a new AlbumsAdapter over it, so
        // the adapter's search snapshot is that category's series.
        adapter.RegisterInterface(new WebSeriesCategoryAdapter.ClickCat() {
            @Override
            public void Click(int position) {
                arraySong.clear();
                playListid=ArrayWebCat.get(position).getId();
                arraySong.addAll(ArrayWebCat.get(position).getArraySubCat());
                adapterSub =new AlbumsAdapter(ActivityWebSeries.this,arraySong);
                rvSubCate.setAdapter(adapterSub);
            }
        });


        TextView titleTextView = findViewById(R.id.tvTitle);
        titleTextView.setText("Web Series");
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Circular reveal needs API 21, so older devices just show the bar and raise the
                // keyboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(1, true, true);
                } else {
                    rlSearch.setVisibility(View.VISIBLE);
                    edtSearch.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty query, which restores the
                // full series list before the bar hides.
                edtSearch.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(1, true, false);
                } else {
                    rlSearch.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
            }
        });



        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(1, true, false);
                } else {
                    rlSearch.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // With no series adapter yet there is nothing to filter, so typed text is ignored.
                if (adapterSub !=null)
                    adapterSub.filter(edtSearch.getText().toString());
            }
        });

        findViewById(R.id.ivPlayGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppnextAds.getInstance().openPortalGameZoop(ActivityWebSeries.this);
            }
        });

        findViewById(R.id.ivWin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppnextAds.getInstance().openPortal(ActivityWebSeries.this);
            }
        });
        ImageView ivWin = findViewById(R.id.ivWin);

        // Loads ic_win as an animated GIF into the same view whose click opens the ad helper's
        // portal.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.ic_win)
                .into(ivWin);
    }

    private void loadAd() {
        LinearLayout rl_adview = findViewById(R.id.rl_adview);
        AppnextAds.getInstance().Banner(this, rl_adview);
    }


    /**
     * Grid adapter for one category's series; its list is shared with the activity and is narrowed
     * in place by filter.
     */
    public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {

        private Context mContext;
        private ArrayList<CategoryModel> albumList;
        /**
         * Unfiltered copy taken at construction, the source every filter call rebuilds albumList
         * from.
         */
        private List<CategoryModel> arraylist = new ArrayList<CategoryModel>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_name;
            public ImageView img_list_image,img_list_image_place,ivBookMark,ivLike;
            public CardView cartClick;

            public MyViewHolder(View view) {
                super(view);
                txt_name = view.findViewById(R.id.txt_name);
                img_list_image = view.findViewById(R.id.img_list_image);
                img_list_image_place = view.findViewById(R.id.img_list_image_place);
                cartClick = view.findViewById(R.id.cartClick);
            }
        }


        public AlbumsAdapter(Context mContext, ArrayList<CategoryModel> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
            // The copy is of the list contents at this moment, so a new adapter is needed whenever
            // arraySong gets another category.
            this.arraylist.addAll(albumList);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category,parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final CategoryModel album = albumList.get(position);
            // Holders are recycled, so the placeholder is shown again on each bind and hidden only
            // when this row's image arrives.
            holder.img_list_image_place.setVisibility(View.VISIBLE);


            Glide.with(mContext).
                    load(album.getImage()).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Returning false lets Glide finish the failure itself; the
                            // placeholder stays visible because only onResourceReady hides it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.img_list_image_place.setVisibility(View.GONE);
                            return false;
                        }
                    }).
                            into(holder.img_list_image);

            holder.txt_name.setText(album.getTitle());

            holder.cartClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The series screen opens only from the ad helper's final callback, passing
                    // the row's id, its web list as data and its title as Name.
                    AppnextAds.getInstance().showad(ActivityWebSeries.this, new AppnextAds.MyCallbackfinal() {
                        @Override
                        public void callbackCallfinal() {
                            startActivity(new Intent(ActivityWebSeries.this, ActivityWebSeriesList.class)
                                    .putExtra("id", albumList.get(position).getId())
                                    .putExtra("data", albumList.get(position).getArrayWeb())
                                    .putExtra("Name", albumList.get(position).getTitle()));
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }

        /**
         * Lowercases the query with the default locale and rebuilds albumList from the snapshot:
         * an empty query restores every entry, otherwise it keeps titles containing the query. For
         * example, with titles Alpha and Beta, the query AL becomes al and keeps only Alpha.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            albumList.clear();
            if (charText.length() == 0) {
                albumList.addAll(arraylist);
            } else {
                for (CategoryModel wp : arraylist) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                        albumList.add(wp);
                    }
                }
            }
            // One full refresh, since rows may have been removed or restored anywhere in the list.
            notifyDataSetChanged();
        }
    }


    /**
     * Reads the whole webseries.json asset into a buffer sized by available() and decodes it as
     * UTF-8; returns null on an IOException.
     */
    public String loadJSONFromAsset()
    {
        String json = null;
        try{
            InputStream is = getAssets().open("webseries.json");
            int size = is.available();
            byte buffer[] = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Despite its name, it parses the local asset rather than sending the request params, filling
     * ArrayWebCat and then showing the first category's series.
     */
    public void GetSong() {

        // Non-cancelable so the user cannot interact while the categories are being parsed.
        final ProgressDialog pdia = new ProgressDialog(ActivityWebSeries.this);
        pdia.setMessage("Loading...");
        pdia.setCancelable(false);
        pdia.show();
        RequestParams params = new RequestParams();
        params.put("id", playListid);


        getSharedPreferences("webUrl", MODE_PRIVATE);
            try {
                // Emptied first so a repeated call does not duplicate categories in the shared
                // static list.
                ArrayWebCat.clear();

                    JSONArray data = new JSONArray(loadJSONFromAsset());

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        // Each array element is mapped onto CategoryModel by Gson, so the JSON
                        // keys must match that model's fields.
                        CategoryModel categoryModel = new Gson().fromJson(jsonObject.toString(), CategoryModel.class);
                        ArrayWebCat.add(categoryModel);
                    }

                    // Same first-tab setup as the reuse branch in onCreate, guarded so an empty
                    // JSON array leaves the grid empty.
                    if (ArrayWebCat.size()>0){
                        ArrayWebCat.get(0).setSelectTab(true);
                        playListid=ArrayWebCat.get(0).getId();
                        arraySong.addAll(ArrayWebCat.get(0).getArraySubCat());

                        adapterSub =new AlbumsAdapter(ActivityWebSeries.this,arraySong);
                        rvSubCate.setAdapter(adapterSub);
                    }

                    // The tab adapter was built over ArrayWebCat before it was filled, so it must
                    // be told the data changed.
                    adapter.notifyDataSetChanged();
                    Log.e("DataSet","Yes");
                    pdia.dismiss();


         } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Animates rlSearch as a circle centred near its right edge, growing from radius 0 to width
     * when showing and shrinking back when hiding.
     */
    public void circleReveal(int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = rlSearch;

        int width = myView.getWidth();

        // Shifts the centre left by posFromRight button widths minus half a button, then by the
        // overflow width. For example, a 1000 px bar with a 100 px button and a 50 px overflow
        // gives 1000 - (100 - 50) - 50 = 900.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) -
                    (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        // The shifted width is both the centre's x and the full radius, so the circle reaches the
        // bar's left edge.
        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, width, 0);

        // Duration in milliseconds.
        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits until the circle has shrunk; a show animation needs nothing here
                // because the view was made visible before it started.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow) {
            // The view must be visible before the reveal starts, or the animation would run on a
            // hidden view.
            myView.setVisibility(View.VISIBLE);
            edtSearch.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        // start the animation
        anim.start();


    }

    @Override
    public void onBackPressed() {

        // An open search bar takes the back press and closes the same way its close buttons do;
        // only when it is not visible does back leave the activity.
        if (rlSearch.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                circleReveal(1, true, false);
            } else {
                rlSearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
            }

        } else {
            super.onBackPressed();
        }

    }
}
