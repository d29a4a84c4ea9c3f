/*
 * Drives the results activity under Robolectric with fixed extras (time 01:23, grid 8, 12 words, 3
 * hints) and checks what it shows, which result code each way out gives, and how the
 * rewarded-video button follows ad availability. Each test builds its own activity through
 * results(). GameServices flags and IronSource availability are static, so a test sets the ones it
 * depends on itself rather than relying on an earlier test.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvivik.game.android.actividades.ActividadResultado;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.game.GameServices;
import config.DefaultValues;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    private ActividadResultado results() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadResultado.class)
                .putExtra("time", "01:23").putExtra("gridSize", 8)
                .putExtra("wordCount", 12).putExtra("hintsUsed", 3);
        // setup() runs create, start and resume, so the views are already filled from the extras
        // when the assertions read them.
        return Robolectric.buildActivity(ActividadResultado.class, intent).setup().get();
    }

    private static String text(ActividadResultado activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTimeGridWordsAndHintsFromExtras() {
        ActividadResultado activity = results();

        assertEquals("01:23", text(activity, R.id.duration));
        // The single size extra becomes both dimensions: 8 is shown as 8x8.
        assertEquals("8x8", text(activity, R.id.grid_size));
        assertEquals("12", text(activity, R.id.words));
        assertEquals("3", text(activity, R.id.hints_used));
    }

    @Test
    public void playAgainAnswersOneAndClearsRoundFlags() {
        ActividadResultado activity = results();
        // Both flags are set true before the click, so the test proves that play again resets them
        // rather than finding them false already.
        GameServices.achievementUnlocked = true;
        GameServices.scoreSubmitted = true;

        activity.findViewById(R.id.playgame).performClick();

        assertTrue(activity.isFinishing());
        // Play again finishes with result code 1, while home and back finish with 2, so the ways
        // out differ only in this code.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(GameServices.achievementUnlocked);
        assertFalse(GameServices.scoreSubmitted);
    }

    @Test
    public void homeAndBackAnswerTwo() {
        ActividadResultado home = results();
        home.findViewById(R.id.home).performClick();
        assertTrue(home.isFinishing());
        assertEquals(2, shadowOf(home).getResultCode());

        ActividadResultado back = results();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(2, shadowOf(back).getResultCode());
    }

    @Test
    public void availableVideoWakesTheButtonAndWatchingItGivesHints() {
        // Availability is set before the activity is built so the button starts disabled; the
        // later toggles check that the open activity's button follows changes without a rebuild.
        IronSource.setRewardedVideoAvailable(false);
        ActividadResultado activity = results();
        View video = activity.findViewById(R.id.video_btn);
        assertFalse(video.isEnabled());

        IronSource.setRewardedVideoAvailable(true);
        assertTrue(video.isEnabled());
        video.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.play).performClick();

        // One reward is expected to leave twice DefaultValues.hintsLeft; if that value were 3, the
        // stored hintsLeft and the label would both read 6, and the label has a trailing space.
        int hints = 2 * DefaultValues.hintsLeft;
        assertFalse(dialog.isShowing());
        assertEquals(hints, Prefs.getInt(activity, "hintsLeft", -1));
        assertEquals(hints + " ", text(activity, R.id.hints_left));

        IronSource.setRewardedVideoAvailable(false);
        assertFalse(video.isEnabled());
    }
}
