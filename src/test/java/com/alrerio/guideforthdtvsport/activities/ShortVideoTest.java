/*
 * Drives the app under Robolectric from the launch screen through the short-video menu to its list
 * screens and the player. A click only records an Intent. next idles the main looper and takes
 * that Intent, and open checks its target class and builds that activity from it. grid lays a
 * RecyclerView out so its item views exist to click. WebSeriesTest reuses these static helpers.
 */
package com.alrerio.guideforthdtvsport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.frgment.FrgFunnyShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgPopularShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgRecentShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgSpecialVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgTiktikShortVideo;
import com.alrerio.guideforthdtvsport.frgment.FrgTrendingVideo;
import com.alrerio.guideforthdtvsport.model.Videoitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /** Activitylaunch, then its Short Videos menu, as a user reaches it. */
    static ActivityThopShortVideoHome openMenu() {
        Activitylaunch launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        // Under Robolectric the click only queues the started Intent, so the menu activity is then
        // built by hand from it.
        launch.findViewById(R.id.cvShortVideo).performClick();
        return Robolectric.buildActivity(ActivityThopShortVideoHome.class, next(launch)).setup().get();
    }

    /**
     * Idles first so work posted by a click handler has run. getNextStartedActivity removes the
     * Intent it returns and gives null when none was started, so each click's Intent is read once,
     * in order.
     */
    static Intent next(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks the target before building, so a wrong screen fails here with both class names
        // instead of later in a cast or view lookup. A null Intent fails with a
        // NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static Fragment shown(AppCompatActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** The video grid a screen shows, laid out. */
    static RecyclerView grid(Activity activity) {
        return laidOut(activity.findViewById(R.id.rvVideos));
    }

    /**
     * RecyclerView creates item views only in a layout pass, so getChildAt sees nothing until this
     * measures and lays the grid out at exactly 480 by 800 pixels. Only items that fit get a
     * child.
     */
    static RecyclerView laidOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void eachTileOpensItsListAndAnyOtherWhereShowsHotVideo() {
        ActivityThopShortVideoHome menu = openMenu();
        Object[][] tiles = {
                {R.id.cvSpecial, "Tv Special Video", FrgSpecialVideo.class},
                {R.id.llTrending, "Trending Video", FrgTrendingVideo.class},
                {R.id.cvfunny, "Funny Video", FrgFunnyShortVideo.class},
                {R.id.cvtiktik, "Tik Tik Video", FrgTiktikShortVideo.class},
        };
        for (Object[] tile : tiles) {
            menu.findViewById((int) tile[0]).performClick();
            ActivityShortVideoList list = open(ActivityShortVideoList.class, next(menu));
            assertEquals(tile[1], ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(tile[2], shown(list, R.id.flHomeq).getClass());
            // getItemCount counts adapter items, not laid-out children, so it is 3 however many
            // fit on screen.
            assertEquals(3, grid(list).getAdapter().getItemCount());
        }
        // Built directly rather than from a tile, with a where value that no tile sends. The
        // screen should fall back to the Hot Video title and the popular fragment.
        ActivityShortVideoList hot = open(ActivityShortVideoList.class,
                new Intent(menu, ActivityShortVideoList.class).putExtra("where", "other"));
        assertEquals("Hot Video", ((TextView) hot.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(FrgPopularShortVideo.class, shown(hot, R.id.flHomeq).getClass());
    }

    @Test
    public void tabsSwapPopularAndRecentAndMoveTheHighlight() {
        ActivityThopShortVideoHome menu = openMenu();
        menu.findViewById(R.id.cvfunny).performClick();
        ActivityShortVideoList list = open(ActivityShortVideoList.class, next(menu));
        // The test treats tvPopLine as the Popular tab's highlight and tvTrending as the Recent
        // one's. Exactly one of them carries the round_select_tab background at a time.
        View popular = list.findViewById(R.id.tvPopLine);
        View recent = list.findViewById(R.id.tvTrending);

        list.findViewById(R.id.llTrending).performClick();
        // Fragment transactions commit asynchronously, so without idling findFragmentById would
        // still return the previous fragment.
        ShadowLooper.idleMainLooper();
        assertEquals(FrgRecentShortVideo.class, shown(list, R.id.flHomeq).getClass());
        assertEquals(R.drawable.round_select_tab, shadowOf(recent.getBackground()).getCreatedFromResId());
        assertNull(popular.getBackground());

        list.findViewById(R.id.llHome).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FrgPopularShortVideo.class, shown(list, R.id.flHomeq).getClass());
        assertEquals(R.drawable.round_select_tab, shadowOf(popular.getBackground()).getCreatedFromResId());
        assertNull(recent.getBackground());
    }

    @Test
    public void shortTileShowsEveryCategoryTogether() {
        ActivityThopShortVideoHome menu = openMenu();
        menu.findViewById(R.id.cvshort).performClick();
        ActivityHostShotVideo all = open(ActivityHostShotVideo.class, next(menu));
        // Expects one grid holding 18 items, against 3 per category on the list screens.
        assertEquals(18, grid(all).getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoOpensThePlayerOnIt() {
        ActivityThopShortVideoHome menu = openMenu();
        menu.findViewById(R.id.cvtiktik).performClick();
        ActivityShortVideoList list = open(ActivityShortVideoList.class, next(menu));
        RecyclerView grid = grid(list);
        // Child 2 is the third tile. With the grid unscrolled, its child index equals its adapter
        // position, which the position extra should carry.
        grid.getChildAt(2).performClick();

        Intent play = next(list);
        assertEquals(ActivityShortPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("position", -1));
        // The whole list should arrive, not only the tapped video, so the tapped item sits at the
        // given index. The cast is unchecked.
        ArrayList<Videoitem> videos = (ArrayList<Videoitem>) play.getSerializableExtra("itemsList");
        assertEquals(3, videos.size());
        assertEquals("Dribble challenge", videos.get(2).getName());
        assertTrue(videos.get(2).getVideo().endsWith("/tiktik_03.mp4"));
    }
}
