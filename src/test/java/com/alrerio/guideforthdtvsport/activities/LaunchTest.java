/*
 * Robolectric tests that drive Activitylaunch and the screens it leads to. With no VPN reported,
 * the launcher must stay open and show 13 guide titles and both menu cards. With a VPN transport
 * faked on the active network, it must start ActivityVpnNetwork and finish, and that screen must
 * ignore back. Tapping a guide row must open ActivityThopGuideDisplay with the row's position. Its
 * voice button must switch between speaking and stopping, keep working after a pause and resume,
 * and survive an end-of-speech callback from another thread.
 */
package com.alrerio.guideforthdtvsport.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alrerio.guideforthdtvsport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchWithoutVpnListsTheGuideAndTheMenus() {
        Activitylaunch launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        ListView lvGuide = launch.findViewById(R.id.lvGuide);
        // 13 is the length of the titleIds array from aa to mm; adding a title means changing this
        // count and the last-item check.
        assertEquals(13, lvGuide.getAdapter().getCount());
        assertEquals(launch.getString(R.string.aa), lvGuide.getAdapter().getItem(0));
        assertEquals(launch.getString(R.string.mm), lvGuide.getAdapter().getItem(12));
        assertTrue(launch.findViewById(R.id.cvShortVideo).isShown());
        assertTrue(launch.findViewById(R.id.cvWebSeries).isShown());
        // Not finishing shows the VPN branch did not run, since that branch calls finish.
        assertFalse(launch.isFinishing());
    }

    @Test
    public void launchWithVpnOpensTheBlockingScreenWhoseBackDoesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Attaches the fake capabilities to whichever network the shadow reports as active, which
        // is the network isvpn asks about.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        Activitylaunch launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        // The VPN branch finishes inside onCreate before setting a layout, so only the started
        // intent is checked.
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(ActivityVpnNetwork.class.getName(), next.getComponent().getClassName());

        ActivityVpnNetwork blocker = Robolectric.buildActivity(ActivityVpnNetwork.class, next).setup().get();
        blocker.onBackPressed();
        // A back press that is ignored leaves the activity not finishing.
        assertFalse(blocker.isFinishing());
    }

    @Test
    public void guideEntryShowsItsTextAndVoiceReadsItAloudUntilStop() throws InterruptedException {
        Activitylaunch launch = Robolectric.buildActivity(Activitylaunch.class).setup().get();
        // Row 4 is the fifth title, R.string.ee, which the guide screen is then expected to show.
        shadowOf((ListView) launch.findViewById(R.id.lvGuide)).performItemClick(4);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("position", -1));

        ActivityController<ActivityThopGuideDisplay> screen = Robolectric.buildActivity(ActivityThopGuideDisplay.class, intent).setup();
        ActivityThopGuideDisplay guide = screen.get();
        TextView tvGuide = guide.findViewById(R.id.tvGuide);
        assertEquals(guide.getString(R.string.ee), ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString());
        // The body is the title, a blank line, and the text string for the same entry, eee here.
        assertEquals(guide.getString(R.string.ee) + "\n\n" + guide.getString(R.string.eee), tvGuide.getText().toString());

        Button btnVoice = guide.findViewById(R.id.btnVoice);
        btnVoice.performClick();
        // textToSpeech is read straight off the activity, so that field has to stay reachable from
        // this package.
        ShadowTextToSpeech speech = shadowOf(guide.textToSpeech);
        assertEquals(tvGuide.getText().toString(), speech.getLastSpokenText());
        assertEquals("Stop", btnVoice.getText().toString());

        btnVoice.performClick();
        assertTrue(speech.isStopped());
        assertEquals("Voice", btnVoice.getText().toString());

        // After the screen comes back to the foreground, Voice still speaks.
        screen.pause().resume();
        btnVoice.performClick();
        // Two spoken texts, from the first click and this one; the stop click adds none.
        assertEquals(2, speech.getSpokenTextList().size());

        // The engine reports the end of speech on its own thread.
        ShadowLooper.idleMainLooper();
        // Anything thrown on the other thread would not fail the test by itself, so it is caught
        // and checked by assertNull below.
        Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> {
            try {
                speech.getUtteranceProgressListener().onDone("");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        engine.start();
        engine.join();
        // join waits for the callback; this idle then runs whatever it posted to the main looper
        // before the check.
        ShadowLooper.idleMainLooper();
        assertNull(thrown[0]);
    }
}
