/*
 * Robolectric tests of ActivityShortPlayer, the full-screen pager that the grids open, fed with
 * clips from a local HttpServer. Each test builds a fresh player from an "itemsList" at position
 * 0. It then drives the player through its views: swiping pages, toggling play by tapping, liking
 * and listing favourites, downloading to external storage, sharing, and going home. Downloads are
 * awaited by polling donut_progress until it is GONE. Files are checked at SportsGuide/SportsGuide
 * + name + ".mp4", the layout that ActivityDownloadShort scans. The open, next and grid helpers
 * come from ShortVideoTest.
 */
package com.alrerio.guideforthdtvsport.activities;

import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.grid;
import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.next;
import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.model.Videoitem;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Body of every served clip; downloads are compared to it byte for byte, and its length sets
     * the response length and the first chunk size.
     */
    private static final byte[] CLIP = new byte[20000];
    private HttpServer server;
    private String base;

    @Before
    public void serveClip() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Contexts match by path prefix, so both clip_01.mp4 and clip_03 get the full clip, while
        // names such as a.mp4 match neither context.
        server.createContext("/media/clip_", exchange -> {
            exchange.sendResponseHeaders(200, CLIP.length);
            exchange.getResponseBody().write(CLIP);
            exchange.close();
        });
        // A chunked body whose second chunk header is garbage: the download fails part way.
        server.createContext("/media/cut_", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The first chunk header is the clip length in hex, 20000 giving 4e20, so the whole
            // clip arrives before the bad header.
            body.write(String.format("%x\r\n", CLIP.length).getBytes());
            body.write(CLIP);
            // The CRLF ends the first chunk; zz is not a hex size, so reading fails there.
            body.write("\r\nzz\r\n".getBytes());
            exchange.getResponseHeaders().set("Transfer-Encoding", "chunked");
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        // Every item URL is built from this, so it must be set before videos() is called.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Fresh items each call, as a list screen hands them to the player. */
    private ArrayList<Videoitem> videos(String... files) {
        ArrayList<Videoitem> videos = new ArrayList<>();
        for (String file : files) {
            Videoitem item = new Videoitem();
            item.setName("Video " + file);
            item.setVideo(base + file);
            videos.add(item);
        }
        return videos;
    }

    /**
     * Always starts at position 0, so page() is the first item until a swipe.
     */
    private ActivityShortPlayer player(ArrayList<Videoitem> videos) {
        return open(ActivityShortPlayer.class, new Intent(RuntimeEnvironment.getApplication(), ActivityShortPlayer.class)
                .putExtra("itemsList", videos).putExtra("position", 0));
    }

    private static View page(ActivityShortPlayer player) {
        // Child 0 is the current page only while a single page is attached, which holds once a
        // scroll has settled.
        return ((RecyclerView) player.findViewById(R.id.recycler)).getChildAt(0);
    }

    private static void swipe(ActivityShortPlayer player, int pages) {
        RecyclerView recycler = player.findViewById(R.id.recycler);
        // Scrolls by whole RecyclerView heights, one page each since pages fill the screen; a
        // negative count scrolls back.
        recycler.smoothScrollBy(0, pages * recycler.getHeight());
        // Two seconds of looper time lets the smooth scroll, the snap and the idle scroll-state
        // callback all finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, running main-looper tasks each round,
     * because the download ends on its own and hides donut_progress whether it succeeds or fails.
     */
    private static void awaitDownload(ActivityShortPlayer player) throws InterruptedException {
        View donut = player.findViewById(R.id.donut_progress);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (donut.getVisibility() == View.GONE) {
                return;
            }
            Thread.sleep(50);
        }
        fail("download did not finish");
    }

    private static int likeIcon(ActivityShortPlayer player) {
        // Identifies the drawn like icon by the resource id it was created from.
        return shadowOf(((ImageView) page(player).findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "SportsGuide/SportsGuide" + name + ".mp4");
    }

    @Test
    public void swipePlaysTheNewPageAndReleasesTheOldOneTapPausesAndResumes() {
        ActivityShortPlayer player = player(videos("a.mp4", "b.mp4", "c.mp4"));
        RecyclerView recycler = player.findViewById(R.id.recycler);
        VideoView first = page(player).findViewById(R.id.video_view);
        // The first page plays as soon as the player opens, before any swipe.
        assertTrue(first.isPlaying());

        swipe(player, 1);
        VideoView second = page(player).findViewById(R.id.video_view);
        assertEquals(1, recycler.getChildAdapterPosition(page(player)));
        // Leaving a page stops its VideoView rather than just pausing it.
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        assertTrue(second.isPlaying());

        // A tap on the page pauses, and a second tap resumes.
        page(player).performClick();
        assertFalse(second.isPlaying());
        page(player).performClick();
        assertTrue(second.isPlaying());

        swipe(player, -1);
        assertEquals(0, recycler.getChildAdapterPosition(page(player)));
        assertEquals(ShadowVideoView.STOP, shadowOf(second).getCurrentVideoState());
        assertTrue(((VideoView) page(player).findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void likeTogglesIsRememberedAndListedInFavourites() {
        ActivityShortPlayer player = player(videos("clip_01.mp4", "b.mp4"));
        player.findViewById(R.id.llFav).performClick();
        ActivityDownloadShort none = open(ActivityDownloadShort.class, next(player));
        // Before any like, the favourites screen shows its empty label.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(R.drawable.ic_tc_fav, likeIcon(player));
        page(player).findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.ic_fill_like, likeIcon(player));

        ActivityShortPlayer again = player(videos("clip_01.mp4", "b.mp4"));
        // The items are fresh objects with like false, so the filled icon must come from the
        // stored favourites, not from the item.
        assertEquals(R.drawable.ic_fill_like, likeIcon(again));
        again.findViewById(R.id.llFav).performClick();
        ActivityDownloadShort favourites = open(ActivityDownloadShort.class, next(again));
        assertEquals(1, grid(favourites).getAdapter().getItemCount());

        page(again).findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.ic_tc_fav, likeIcon(again));
        // Unliking the only favourite leaves an empty JSON array under MyFave, not a missing key.
        assertEquals("[]", again.getSharedPreferences("Like", 0).getString("MyFave", null));
    }

    @Test
    public void downloadWritesTheFileOnceAndListsIt() throws Exception {
        ActivityShortPlayer player = player(videos("clip_01.mp4"));
        page(player).findViewById(R.id.ivDownload).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.donut_progress).getVisibility());
        awaitDownload(player);
        assertArrayEquals(CLIP, Files.readAllBytes(downloaded("clip_01").toPath()));
        assertEquals(100, (int) ((DonutProgress) player.findViewById(R.id.donut_progress)).getProgress());
        // The toast text, including its double space, must match exactly.
        assertEquals("Video  Downloaded", ShadowToast.getTextOfLatestToast());

        page(player).findViewById(R.id.ivDownload).performClick();
        // The second tap finds the existing file and does not download again.
        assertEquals("This Video Already Downloaded", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.llDownload).performClick();
        ActivityDownloadShort downloads = open(ActivityDownloadShort.class, next(player));
        assertEquals(1, grid(downloads).getAdapter().getItemCount());

        // A URL without an extension still saves as name plus .mp4: clip_03 becomes
        // SportsGuideclip_03.mp4.
        ActivityShortPlayer noDot = player(videos("clip_03"));
        page(noDot).findViewById(R.id.ivDownload).performClick();
        awaitDownload(noDot);
        assertArrayEquals(CLIP, Files.readAllBytes(downloaded("clip_03").toPath()));
    }

    @Test
    public void shareAndWhatsAppSendTheDownloadedFileAndAFailedDownloadLeavesNothing() throws Exception {
        ActivityShortPlayer failing = player(videos("cut_02.mp4"));
        page(failing).findViewById(R.id.ivShare).performClick();
        awaitDownload(failing);
        assertEquals("Not able to download", ShadowToast.getTextOfLatestToast());
        // A failed transfer shows the toast, leaves no partial file and starts no share.
        assertFalse(downloaded("cut_02").exists());
        assertEquals(null, shadowOf(failing).getNextStartedActivity());

        ActivityShortPlayer player = player(videos("clip_01.mp4"));
        page(player).findViewById(R.id.ivShare).performClick();
        awaitDownload(player);
        Intent share = shadowOf(player).getNextStartedActivity();
        // The share carries a content URI from the app's provider under its external root, not a
        // file URI.
        Uri file = Uri.parse("content://com.alrerio.guideforthdtvsport.provider/external/SportsGuide/SportsGuideclip_01.mp4");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // WhatsApp reuses the file already downloaded by the share, so nothing is awaited before
        // checking its intent.
        page(player).findViewById(R.id.tvWhatUp).performClick();
        Intent whatsApp = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(file, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeReopensTheLauncherAlone() {
        ActivityShortPlayer player = player(videos("a.mp4"));
        player.findViewById(R.id.llHome).performClick();
        Intent home = shadowOf(player).getNextStartedActivity();
        assertEquals(Activitylaunch.class.getName(), home.getComponent().getClassName());
        // Masks out other flags and requires both CLEAR_TASK and NEW_TASK, which together clear
        // the back stack before the launcher starts.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(player.isFinishing());
    }
}
