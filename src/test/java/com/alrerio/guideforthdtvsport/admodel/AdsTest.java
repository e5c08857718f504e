/*
 * Exercises the ad helpers AppnextAds and fullads and the app's own promo card, with the Appnext
 * and Facebook ad classes answering every load with a posted error, so each path here is a
 * fallback. Both helpers come from getInstance and keep state between calls, so each test first
 * sets the fields it relies on. Timing is driven by idling the main looper, which also delivers
 * those posted errors.
 */
package com.alrerio.guideforthdtvsport.admodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.activities.ActivityThopGuideDisplay;
import com.alrerio.guideforthdtvsport.activities.ActivityThopShortVideoHome;
import com.alrerio.guideforthdtvsport.activities.Activitylaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Activity launch() {
        Activity launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        ShadowLooper.idleMainLooper();
        return launch;
    }

    /**
     * Advances the simulated clock and runs the tasks that fall due in that span, without real
     * waiting.
     */
    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showadRunsTheContinuationExactlyOnceOnEitherNetwork() {
        Activity activity = launch();
        AppnextAds ads = AppnextAds.getInstance();
        int[] runs = {0};
        ads.IsshowUnityAppNext = true;
        ads.showad(activity, () -> runs[0]++);
        // Checked without idling, so the continuation must run before showad returns, and the
        // network flag must flip for the next call.
        assertEquals(1, runs[0]);
        assertFalse(ads.IsshowUnityAppNext);

        ads.showad(activity, () -> runs[0]++);
        assertEquals(2, runs[0]);
        // Thirty simulated seconds with no further run shows that no delayed duplicate is queued.
        waitSeconds(30);
        assertEquals(2, runs[0]);
    }

    @Test
    public void bannerFallsBackToThePromoCardWhoseImageAlternates() {
        Activity activity = launch();
        AppnextAds ads = AppnextAds.getInstance();
        // Reset so the banner counter left by earlier calls on the shared instance does not change
        // the path taken.
        ads.banner = 0;
        LinearLayout slot = new LinearLayout(activity);
        int[] images = new int[2];
        for (int i = 0; i < 2; i++) {
            boolean appnext = ads.isAppnextBanner;
            ads.Banner(activity, slot);
            assertEquals(!appnext, ads.isAppnextBanner);
            // The no-fill error is posted to the main looper, so the promo card appears only after
            // idling. A single child after the second call means it replaces the first card.
            ShadowLooper.idleMainLooper();
            assertEquals(1, slot.getChildCount());
            images[i] = shadowOf(((ImageView) slot.findViewById(R.id.ivBanner)).getDrawable()).getCreatedFromResId();
        }
        // The promo image should alternate between calls: ic_banner1 first, ic_banner second.
        assertEquals(R.mipmap.ic_banner1, images[0]);
        assertEquals(R.mipmap.ic_banner, images[1]);

        slot.findViewById(R.id.callmyapp).performClick();
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", portal.getPackage());
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
    }

    @Test
    public void nativeSlotOfTheShortVideoMenuGetsThePromoCard() {
        // Called for its side effects only; the menu below is built without an Intent.
        launch();
        ActivityThopShortVideoHome menu = Robolectric.buildActivity(ActivityThopShortVideoHome.class).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout llNative = menu.findViewById(R.id.llNative);
        assertEquals(1, llNative.getChildCount());
        assertEquals(R.id.callmyapp, llNative.getChildAt(0).getId());
    }

    @Test
    public void fullScreenAdRunsTheCallbackAfterTheFailedLoadThenSkipsTheLoaderFor60Seconds() {
        Activity activity = launch();
        fullads ads = fullads.getInstance();
        ads.show = true;
        int[] runs = {0};
        ads.loadintertialads(activity, () -> runs[0]++);
        // The loader dialog should be up while the load is pending, with the callback not yet run.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals(0, runs[0]);

        // Delivers the posted load error, after which the callback should run once and the loader
        // close.
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
        assertFalse(loader.isShowing());

        ads.loadintertialads(activity, () -> runs[0]++);
        assertEquals(2, runs[0]);
        // No new dialog means this second call, inside the window, ran the callback straight away.
        assertSame(loader, ShadowDialog.getLatestDialog());

        // 61 seconds steps past the 60-second window, so the next call should show a fresh loader.
        waitSeconds(61);
        ads.loadintertialads(activity, () -> runs[0]++);
        assertNotSame(loader, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quizAndPlayGameOpenTheirPortalsInAChromeCustomTab() {
        Activity guide = Robolectric.buildActivity(ActivityThopGuideDisplay.class).setup().get();
        guide.findViewById(R.id.cvQuiz).performClick();
        Intent quiz = shadowOf(guide).getNextStartedActivity();
        guide.findViewById(R.id.cvPlay).performClick();
        Intent game = shadowOf(guide).getNextStartedActivity();
        for (Intent portal : new Intent[]{quiz, game}) {
            assertEquals("com.android.chrome", portal.getPackage());
            assertEquals("https", portal.getData().getScheme());
        }
        assertFalse(quiz.getData().equals(game.getData()));

        // Without Chrome, the portal opens in whichever browser there is.
        shadowOf(guide.getApplication()).checkActivities(true);
        // With activity checking on, a started Intent must resolve. The browser registered below
        // accepts https views, and a null package means the app should drop the Chrome
        // restriction.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(guide.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(guide.getPackageManager()).addIntentFilterForActivity(browser, web);
        guide.findViewById(R.id.cvQuiz).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity().getPackage());
    }
}
