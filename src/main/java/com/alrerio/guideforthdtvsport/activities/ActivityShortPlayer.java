/*
 * Shows a full-screen vertical pager of short videos, one per page, from the list and start
 * position passed in the launching intent. It marks items as liked when they appear in a JSON
 * favourites list kept in SharedPreferences. Each page can be played or paused, liked, downloaded
 * to external storage, or shared. ViewPagerLayoutManager calls back through OnViewPagerListener:
 * playVideo works on the page that has settled and releaseVideo stops the one being left. A page
 * button sets the shared fields url, name and Action and then calls download_Video. That method
 * either acts on an existing file at once or starts DownloadFileFromURL, whose onPostExecute reads
 * Action to finish the same step.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;
import com.alrerio.guideforthdtvsport.model.EndlessRecyclerViewScrollListener;
import com.alrerio.guideforthdtvsport.model.OnViewPagerListener;
import com.alrerio.guideforthdtvsport.model.Videoitem;
import com.alrerio.guideforthdtvsport.model.ViewPagerLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ActivityShortPlayer extends AppCompatActivity {

    private static final String TAG = "ViewPagerActivity";
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Replaced in onCreate by the list from the intent. The adapter indexes it directly by
     * position, and like flags are written onto its items, so the same objects back both the pager
     * and the favourites list.
     */
    public ArrayList<Videoitem> arrayVideo = new ArrayList<>();
    /**
     * Points at the VideoView of the page last passed to playVideo; onResume and the play/pause
     * handlers act on it.
     */
    VideoView videoView;
    AVLoadingIndicatorView avi, aviLoadMOre;
    ImageView imgPlay;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * url, name and Action are set by a page button just before download_Video and read again when
     * the asynchronous download finishes. A second tap before then changes what onPostExecute
     * does. "Wp" sends to one target package, "Sp" opens the general share chooser, and any other
     * value only downloads.
     */
    String url = "", uri = "", name = "", Action = "share";
    /**
     * Becomes true once the pager has played a page. onResume checks it so that imgPlay and
     * videoView are only used after playVideo has assigned them.
     */
    boolean isins = false;
    /**
     * Records the user's last play/pause choice so that onResume restarts playback only if the
     * video was not paused by hand.
     */
    boolean isPlaying = true;
    int AdsTime = 0;
    boolean isPageNext = true;
    int PlayPosition = 0;
    /**
     * Counts playVideo calls and goes back to zero when it reaches 7, which triggers an
     * interstitial.
     */
    int AdsShow = 0;
    DonutProgress donut_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with the screen kept on, so playback is not dimmed or interrupted by the
        // screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_vertical_player);
        initView();

        loadAd();
        // The launching intent must carry a serializable ArrayList under "itemsList", because the
        // loop below calls size() on it. "position" defaults to the first page.
        arrayVideo = (ArrayList<Videoitem>) getIntent().getSerializableExtra("itemsList");
        PlayPosition = getIntent().getIntExtra("position", 0);

        SharedPreferences pref;
        Gson gson;

        List<Videoitem> data;
        pref = getSharedPreferences("Like", MODE_PRIVATE);
        gson = new Gson();
        // Favourites are a Gson-serialized List<Videoitem> under "MyFave" in the "Like"
        // preferences. Gson returns null for the empty default string, so that case becomes an
        // empty list.
        data = gson.fromJson(pref.getString("MyFave", ""),
                new TypeToken<List<Videoitem>>() {
                }.getType());
        if (data == null) {
            data = new ArrayList<>();
        }


        // Marks each incoming item as liked if its video URL matches a stored favourite, ignoring
        // case. The check is a nested scan, so 10 items against 3 favourites make at most 30
        // comparisons.
        for (int i = 0; i < arrayVideo.size(); i++) {
            String id = arrayVideo.get(i).getVideo();
            boolean isFevo = false;
            for (int j = 0; j < data.size(); j++) {
                if (id.equalsIgnoreCase(data.get(j).getVideo())) {
                    isFevo = true;
                    break;
                }
            }
            if (isFevo) {
                arrayVideo.get(i).setLike(true);
            }
        }
        // The vertical ViewPagerLayoutManager shows one item per screen. scrollToPosition opens
        // the pager on the item chosen by the caller.
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(PlayPosition);

        // Must run after mLayoutManager is assigned, because it registers the pager listener on
        // it.
        initListener();

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            onBackPressed();
        });
        findViewById(R.id.llHome).setOnClickListener(v -> {
            // Restarts Activitylaunch as the root of a fresh task and finishes this screen, so
            // back does not return here.
            startActivity(new Intent(this, Activitylaunch.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
        findViewById(R.id.llFav).setOnClickListener(v -> {
            // Both buttons open ActivityDownloadShort; the "Fav" extra chooses the favourites view
            // (true) or the downloads view (false).
            startActivity(new Intent(this, ActivityDownloadShort.class).putExtra("Fav", true));
        });
        findViewById(R.id.llDownload).setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityDownloadShort.class).putExtra("Fav", false));
        });

    }

    /**
     * Places the AppnextAds banner into the banner_container layout.
     */
    private void loadAd() {
        LinearLayout ll = findViewById(R.id.banner_container);
        AppnextAds.getInstance().Banner(this, ll);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler);
        avi = findViewById(R.id.avi);
        aviLoadMOre = findViewById(R.id.aviLoadMOre);
        donut_progress = findViewById(R.id.donut_progress);
    }

    private void initListener() {
        // The spinner stays visible until the video's info or prepared listener hides it.
        avi.setVisibility(View.VISIBLE);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Called once the first layout is done. Playback starts on child 0, the page on
                // screen.
                isins = true;
                Log.e(TAG, "onInitComplete");
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // The page being left is taken to be child 0 when moving forward and child 1 when
                // moving back.
                releaseVideo(isNext ? 0 : 1);
            }


            @Override
            public void onPageSelected(int position, boolean isBottom) {

                avi.setVisibility(View.VISIBLE);
                isins = true;
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Hides the play icon for the new page. playVideo then uses child 0 whatever the
                // adapter position is.
                imgPlay.animate().alpha(0).start();
                playVideo(0);

            }
        });
    }

    /**
     * Treats RecyclerView child 0 as the visible page. It stores that page's VideoView and play
     * icon in fields for onResume and the click handlers, and attaches listeners that hide the
     * spinner and thumbnail once the video runs.
     */
    private void playVideo(final int position) {
        AdsShow++;
        View itemView = mRecyclerView.getChildAt(0);
        videoView = itemView.findViewById(R.id.video_view);
        imgPlay = itemView.findViewById(R.id.img_play);
        final ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        final ImageView ivCricler = itemView.findViewById(R.id.ivCricler);
        final RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        // A one-element array so the anonymous info listener can keep a reference to the
        // MediaPlayer.
        final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

        // every 7th video shows an interstitial first
        if (AdsShow == 7) {
            // Resetting here makes the cycle repeat. On calls 1 to 6 playback starts at once; on
            // the 7th it starts only when the ad's callback runs.
            AdsShow = 0;
            AppnextAds.getInstance().showad(ActivityShortPlayer.this, new AppnextAds.MyCallbackfinal() {
                @Override
                public void callbackCallfinal() {
                    videoView.start();
                }
            });
        } else {
            videoView.start();
        }


        // On the first info event the spinner is hidden, the player is set to loop, and the
        // thumbnail fades out over 200 ms. Returning false leaves the default info handling in
        // place.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                avi.setVisibility(View.GONE);
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                imgThumb.animate().alpha(0).setDuration(200).start();
                return false;
            }
        });


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                avi.setVisibility(View.GONE);
            }
        });

        // A tap on the page toggles playback. Pausing shows the play icon, stops the ivCricler
        // animation and records isPlaying as false; resuming does the reverse.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    ivCricler.clearAnimation();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });
        // The play icon toggles playback in the same way as the page tap, so both keep isPlaying
        // consistent.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    imgPlay.animate().alpha(1f).start();
                    videoView.pause();
                    ivCricler.clearAnimation();
                    isPlaying = false;
                } else {
                    imgPlay.animate().alpha(0).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });

        // Covers a video that is already playing when this method returns.
        if (videoView.isPlaying()) {
            avi.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the given child's player and shows its thumbnail again. A page scrolled back to
     * therefore shows its still image until playback reports info.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerView.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();

    }

    /**
     * Returns true only when write storage permission is already held, or the API level is below
     * 23 where it is granted at install. Otherwise it requests the permission (request code 1) and
     * returns false, so the caller does nothing on this tap.
     */
    boolean check_write_Permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                return true;
            }
        } else {

            return true;
        }
        return false;
    }

    /**
     * The target path is <external storage>/<app_name>/<app_name><name>.mp4. With app_name "A" and
     * name "clip_01", that is A/Aclip_01.mp4. An existing file is shared or reported at once; a
     * missing one is downloaded first.
     */
    void download_Video() {
        if (check_write_Permission()) {
            //check download or not
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name));
            File outputFile = new File(dir, getString(R.string.app_name) + name + ".mp4");
            if (outputFile.exists()) {
                if (Action.equalsIgnoreCase("Wp")) {
                    set_Status_All("com.whatsapp");
                } else if (Action.equalsIgnoreCase("Sp")) {
                    share_all();
                } else {
                    Toast.makeText(this, "This Video Already Downloaded", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // The catch covers failures to start the task; errors during the transfer are
                    // handled inside doInBackground.
                    new DownloadFileFromURL().execute(url);
                } catch (Exception e) {
                    Toast.makeText(this, "Not able to download", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Rebuilds the same path as download_Video. ".mp4" is appended only when the path does not
     * already contain it anywhere. The shared text shows the name with underscores turned into
     * spaces, so "clip_01" becomes "clip 01".
     */
    void share_all() {
        String str_msg = "Download and Share Unlimited Funny Video Status from this url: " + "https://play.google.com/store/apps/details?id=" + getPackageName();
        String filePath = (Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)) + "/" + getString(R.string.app_name) + name;
        if (!filePath.contains(".mp4")) {
            filePath = filePath + ".mp4";
        }
        File outputFile = new File(filePath);
        if (outputFile.exists()) {
            Uri uri;
            try {
                // Above API 21 a FileProvider content URI is used with authority
                // "<package>.provider". If that throws, a plain file URI is used instead. The
                // read-grant flag lets the receiving app open it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    uri = FileProvider.getUriForFile(
                            this,
                            this.getPackageName() + ".provider",
                            outputFile);
                } else {
                    uri = Uri.fromFile(outputFile);
                }
            } catch (Exception e) {
                uri = Uri.fromFile(outputFile);
                e.printStackTrace();
            }
            Intent videoshare = new Intent();
            videoshare.setAction(Intent.ACTION_SEND);
            videoshare.putExtra(Intent.EXTRA_TEXT, name.replace("_", " ") + "\n\n" + str_msg);
            videoshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoshare.putExtra(Intent.EXTRA_STREAM, uri);
            videoshare.setType("video/*");
            videoshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // If no app can handle the send intent, the exception is swallowed and nothing is
                // shown.
                startActivity(videoshare);
            } catch (ActivityNotFoundException ex) {

            }
        } else {
            Toast.makeText(this, "Video Not yet Downloaded", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the downloaded file to the single package given in app via setPackage. Unlike
     * share_all, the text is the fixed message without the video name. A failed launch shows a
     * toast.
     */
    void set_Status_All(String app) {

        String str_msg = "Download and Share Unlimited hot and funny Video from this url: " + "https://play.google.com/store/apps/details?id=" + getPackageName();
        String filePath = (Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name)) + "/" + getString(R.string.app_name) + name;
        if (!filePath.contains(".mp4")) {
            filePath = filePath + ".mp4";
        }
        File outputFile = new File(filePath);
        if (outputFile.exists()) {
            Uri uri;
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    uri = FileProvider.getUriForFile(
                            this,
                            this.getPackageName() + ".provider",
                            outputFile);
                } else {
                    uri = Uri.fromFile(outputFile);
                }
            } catch (Exception e) {
                uri = Uri.fromFile(outputFile);
                e.printStackTrace();
            }
            Intent videoshare = new Intent();
            videoshare.setAction(Intent.ACTION_SEND);
            videoshare.setPackage(app);
            videoshare.putExtra(Intent.EXTRA_TEXT, str_msg);
            videoshare.putExtra(Intent.EXTRA_STREAM, uri);
            videoshare.setType("video/*");
            videoshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(videoshare);
            } catch (Exception e) {
                Toast.makeText(this, "Please make sure the shared app is installed or not?", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Video Not Yet Downloaded", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * onPreExecute shows the donut progress. doInBackground streams the URL into the target file
     * and publishes percentages as strings. onPostExecute hides the progress and continues with
     * whatever Action holds at that moment.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            donut_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This connection is used for the content length; the bytes themselves are read
                // from a second stream opened by url.openStream().
                connection.setRequestProperty("Accept", "application/xml,text/xml,application/xhtml+xml");
                connection.connect();


                //this is the directory where the downloaded video file will be stored
                final String folderPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
                File destinationFolder = new File(folderPath);
                try {
                    destinationFolder.mkdirs();  // create folder if not exist

                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);

                // Same directory and file name as download_Video checks, so a finished download is
                // found there next time.
                file = new File((Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name))
                        , getString(R.string.app_name) + name + ".mp4");

                output = new FileOutputStream(file);
                // Reads in 1 KB chunks and publishes progress before each write. With a length of
                // 512000 bytes, after 256000 bytes it publishes "50".
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A failed download closes its streams and deletes the partial file, so it is
                // never taken for a finished one; null tells onPostExecute that it failed.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception ignored) {
                }
                if (file != null) {
                    file.delete();
                }
                return null;
            }

            // The URL itself is returned as the success marker; only the catch path returns null.
            return f_url[0];
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            String pr = progress[0];
            // Values above 100 are ignored, so the donut never shows more than full.
            int prr = Integer.parseInt(pr);
            if (prr <= 100) {
                donut_progress.setProgress(prr);
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The progress view is hidden whatever the result. Success then follows the same
            // Action dispatch as an already-downloaded file in download_Video.
            donut_progress.setVisibility(View.GONE);
            if (file_url == null) {
                Toast.makeText(ActivityShortPlayer.this, "Not able to download", Toast.LENGTH_SHORT).show();
            } else if (Action.equalsIgnoreCase("Wp")) {
                set_Status_All("com.whatsapp");
            } else if (Action.equalsIgnoreCase("Sp")) {
                share_all();
            } else {
                Toast.makeText(ActivityShortPlayer.this, "Video  Downloaded", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a page has been played. It hides the play icon and resumes only if the
        // user had not paused; the icon is hidden even when playback stays paused.
        if (isins) {
            imgPlay.animate().alpha(0).start();
            if (isPlaying) {
                videoView.start();
            }

        }

    }

    /**
     * Binds arrayVideo items to full-page item_view_pager layouts. Each page's buttons write the
     * shared download fields or update the stored favourites.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private boolean isLoading = false;

        public MyAdapter(RecyclerView recyclerView) {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Loads the thumbnail with Glide, gives the VideoView its URI, and picks the filled or
            // outline like icon from the item's flag.
            Glide.with(ActivityShortPlayer.this).load(arrayVideo.get(position).getImage()).into(holder.img_thumb);
            holder.videoView.setVideoURI(Uri.parse(arrayVideo.get(position).getVideo()));
            if (arrayVideo.get(position).isLike()) {
                holder.ivLike.setImageResource(R.drawable.ic_fill_like);
            } else {
                holder.ivLike.setImageResource(R.drawable.ic_tc_fav);
            }

            holder.tvWhatUp.setOnClickListener(v -> {

                url = arrayVideo.get(position).getVideo();
                name = arrayVideo.get(position).getName();
                // The file name is the last URL path segment cut at its first dot, so
                // ".../clip_01.mp4" gives "clip_01". A segment with no dot is kept whole.
                String res = url.substring(url.lastIndexOf("/") + 1);
                res = res.contains(".") ? res.substring(0, res.indexOf(".")) : res;
                Log.e("res", res);
                name = res;
                Action = "Wp";
                download_Video();
            });

            // Same steps as the tvWhatUp button, but Action "Sp" ends in the general share
            // chooser.
            holder.ivShare.setOnClickListener(v -> {
                url = arrayVideo.get(position).getVideo();
                name = arrayVideo.get(position).getName();
                String res = url.substring(url.lastIndexOf("/") + 1);
                res = res.contains(".") ? res.substring(0, res.indexOf(".")) : res;
                Log.e("res", res);
                name = res;
                Action = "Sp";
                download_Video();
            });

            // An empty Action makes download_Video and onPostExecute only report the download,
            // without sharing.
            holder.ivDownload.setOnClickListener(v -> {
                url = arrayVideo.get(position).getVideo();
                name = arrayVideo.get(position).getName();
                String res = url.substring(url.lastIndexOf("/") + 1);
                res = res.contains(".") ? res.substring(0, res.indexOf(".")) : res;
                Log.e("res", res);
                name = res;
                Action = "";
                download_Video();
            });

            // Loads an animated GIF from mipmap resources. A tap opens the AppnextAds portal.
            Glide.with(ActivityShortPlayer.this).asGif().load(R.mipmap.ic_win).into(holder.ivWin);
            holder.ivWin.setOnClickListener(v -> {
                AppnextAds.getInstance().openPortal(ActivityShortPlayer.this);
            });

            // Rereads the stored favourites on every tap, so changes saved elsewhere are not
            // overwritten with a stale copy.
            holder.ivLike.setOnClickListener(v -> {
                SharedPreferences pref;
                SharedPreferences.Editor edit;
                Gson gson;

                List<Videoitem> data;
                pref = getSharedPreferences("Like", MODE_PRIVATE);
                gson = new Gson();
                data = gson.fromJson(pref.getString("MyFave", ""),
                        new TypeToken<List<Videoitem>>() {
                        }.getType());
                if (data == null) {
                    data = new ArrayList<>();
                }
                // After this loop, addFave is false only if the video is already a favourite. With
                // an empty list it stays true and the video is added.
                int index = -1;
                boolean addFave = true;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getVideo().equalsIgnoreCase(arrayVideo.get(position).getVideo())) {
                        index = i;
                        addFave = false;
                        break;
                    } else {
                        index = -1;
                        addFave = true;
                    }
                }

                // A found entry is removed, and the item and icon are switched back to not liked.
                if (index > -1) {
                    //remove
                    data.remove(index);
                    arrayVideo.get(position).setLike(false);
                    holder.ivLike.setImageResource(R.drawable.ic_tc_fav);
                }
                edit = pref.edit();
                // The item's like flag is set before it is added, so the stored copy carries true.
                if (addFave) {
                    Videoitem item = arrayVideo.get(position);
                    item.setLike(true);
                    data.add(item);
                    arrayVideo.get(position).setLike(true);
                    holder.ivLike.setImageResource(R.drawable.ic_fill_like);
                }

                // The whole list is rewritten under "MyFave". commit writes it synchronously, so
                // the next read of the preferences sees the change.
                String json = gson.toJson(data);
                edit.putString("MyFave", json);
                edit.commit();
            });
        }

        public void setLoaded() {
            isLoading = false;
        }

        @Override
        public int getItemCount() {
            return arrayVideo.size();
        }

        /**
         * Looks up each page's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            VideoView videoView;
            ImageView img_play;
            RelativeLayout rootView;
            TextView tvName, tvUserName, tvTitle, tvLike, tvComment;
            ImageView ivCricler;
            ImageView tvWhatUp;
            ImageView ivShare, ivDownload, ivLike, ivWin;

            public ViewHolder(View itemView) {
                super(itemView);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                img_play = itemView.findViewById(R.id.img_play);
                rootView = itemView.findViewById(R.id.root_view);
                ivCricler = itemView.findViewById(R.id.ivCricler);
                tvWhatUp = itemView.findViewById(R.id.tvWhatUp);
                ivShare = itemView.findViewById(R.id.ivShare);
                ivDownload = itemView.findViewById(R.id.ivDownload);
                ivLike = itemView.findViewById(R.id.ivLike);
                tvUserName = itemView.findViewById(R.id.tvUserName);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvLike = itemView.findViewById(R.id.tvLike);
                tvComment = itemView.findViewById(R.id.tvComment);
                tvName = itemView.findViewById(R.id.tvName);
                ivWin = itemView.findViewById(R.id.ivWin);
            }
        }
    }


}
