/*
 * Tests the web-series screen reached from the launch screen: its category tabs, the series grid
 * under the selected tab, search filtering, and a series' episode list leading to the player. It
 * reuses ShortVideoTest's navigation and layout helpers, and reads the grid through its laid-out
 * children so results match what is on screen.
 */
package com.alrerio.guideforthdtvsport.activities;

import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.grid;
import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.laidOut;
import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.next;
import static com.alrerio.guideforthdtvsport.activities.ShortVideoTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.model.Videoitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebSeriesTest {

    private static ActivityWebSeries openWebSeries() {
        Activitylaunch launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        launch.findViewById(R.id.cvWebSeries).performClick();
        return open(ActivityWebSeries.class, next(launch));
    }

    private static List<String> seriesShown(ActivityWebSeries screen) {
        // Lays the grid out again on every call so adapter changes since the last pass become
        // child views. Only series that fit in 480 by 800 pixels are listed.
        RecyclerView grid = laidOut(screen.findViewById(R.id.rvSubCate));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return titles;
    }

    private static View tab(ActivityWebSeries screen, int position) {
        // This list is not laid out here, so getChildAt gives null for a position that has no
        // child view yet.
        RecyclerView tabs = screen.findViewById(R.id.rl_list);
        return tabs.getChildAt(position);
    }

    @Test
    public void categoriesComeFromTheAssetWithTheFirstSelected() {
        ActivityWebSeries screen = openWebSeries();
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rl_list)).getAdapter().getItemCount());
        assertEquals("Drama", ((TextView) tab(screen, 0)).getText().toString());
        assertEquals(R.drawable.round_select_tab, shadowOf(tab(screen, 0).getBackground()).getCreatedFromResId());
        assertEquals(List.of("Locker Room", "The Captain", "Final Season"), seriesShown(screen));
    }

    @Test
    public void tabSwitchShowsThatCategoryAndSearchFiltersIt() {
        ActivityWebSeries screen = openWebSeries();
        tab(screen, 1).performClick();
        // Idles so whatever the tab click posted has run before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Bench Warmers", "Coach Trouble"), seriesShown(screen));
        assertEquals(R.drawable.round_select_tab, shadowOf(tab(screen, 1).getBackground()).getCreatedFromResId());
        assertNull(tab(screen, 0).getBackground());

        screen.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSearch).getVisibility());
        EditText search = screen.findViewById(R.id.edtSearch);
        // Upper case against Coach Trouble expects case-insensitive matching. No idle comes before
        // the read, so the filter should apply as the text changes.
        search.setText("COACH");
        assertEquals(List.of("Coach Trouble"), seriesShown(screen));
        search.setText("zzz");
        // A query with no match should leave the grid empty rather than show the full category.
        assertEquals(List.of(), seriesShown(screen));

        screen.findViewById(R.id.ivClose).performClick();
        // Advances the simulated clock a second so delayed work after closing runs. The panel
        // should then hide and the grid return to the full second category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.rlSearch).getVisibility());
        assertEquals(List.of("Bench Warmers", "Coach Trouble"), seriesShown(screen));
    }

    @Test
    public void seriesOpensItsEpisodesAndAnEpisodePlays() {
        ActivityWebSeries screen = openWebSeries();
        // Called only to lay the grid out, so child 1 exists to click.
        seriesShown(screen);
        ((RecyclerView) screen.findViewById(R.id.rvSubCate)).getChildAt(1).performClick();
        ActivityWebSeriesList episodes = open(ActivityWebSeriesList.class, next(screen));
        // Child 1 is The Captain, so its name should become the episode screen's title.
        assertEquals("The Captain", ((TextView) episodes.findViewById(R.id.tvTitle)).getText().toString());

        grid(episodes).getChildAt(1).performClick();
        Intent play = next(episodes);
        assertEquals(ActivityShortPlayer.class.getName(), play.getComponent().getClassName());
        // The second episode was tapped, so the player should get index 1 into the full episode
        // list.
        assertEquals(1, play.getIntExtra("position", -1));
        ArrayList<Videoitem> videos = (ArrayList<Videoitem>) play.getSerializableExtra("itemsList");
        assertEquals("The Captain episode 2", videos.get(1).getName());
    }
}
