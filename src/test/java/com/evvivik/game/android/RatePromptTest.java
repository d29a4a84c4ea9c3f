/*
 * Checks when RateDialogHelper shows the rate dialog and how the dialog's buttons change that. The
 * decision rests on Prefs values: the launch count, the time of the first launch and the
 * never-again flag. Tests set these directly and then call showRateDialogIfNeeded. The intro must
 * be started first, because it hosts the dialog and its animations end with the same check.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evvivik.game.android.actividades.ActividadIntro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs.RateDialog;
import app.game.RateDialogHelper;
import prefs.Prefs;

/** The rate prompt (RateDialogHelper, RateDialog) that ends the intro. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ActividadIntro intro;

    @Before
    public void setUp() throws Exception {
        IntroTest.resetServices();
        intro = IntroTest.startIntro().get();
    }

    /** The rate dialog on screen, or null. */
    private static RateDialog shownPrompt() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof RateDialog && latest.isShowing() ? (RateDialog) latest : null;
    }

    /** Moves the recorded first launch back by the given time. */
    private void firstLaunchBack(long ms) {
        // Moving the first launch earlier makes the app look older by ms; the default is 0 if
        // nothing is stored.
        Prefs.putLong(intro, "app_first_launch", Prefs.getLong(intro, "app_first_launch", 0) - ms);
    }

    @Test
    public void introShowsPromptWhenFifthLaunchIsThreeDaysAfterTheFirst() {
        // Four launches are stored and the first was three days and a minute ago, so the intro's
        // own check counts as the fifth.
        Prefs.putLong(intro, "app_launch_count", 4);
        Prefs.putLong(intro, "app_first_launch", System.currentTimeMillis() - 3 * DAY - 60_000);
        IntroTest.runAnimations();
        assertNotNull(shownPrompt());
    }

    @Test
    public void promptWaitsForFiveLaunchesAndThreeDays() {
        // The first call records the first launch: ten launches that day still show nothing.
        Prefs.putLong(intro, "app_launch_count", 9);
        RateDialogHelper.showRateDialogIfNeeded(intro);
        assertNull(shownPrompt());
        // Three days less a minute is still too soon, however many launches there are.
        firstLaunchBack(3 * DAY - 60_000);
        RateDialogHelper.showRateDialogIfNeeded(intro);
        assertNull(shownPrompt());

        // Two more minutes pass the three days. With the count reset, calls one to four show
        // nothing and the fifth shows the dialog.
        firstLaunchBack(120_000);
        Prefs.putLong(intro, "app_launch_count", 0);
        for (int launch = 1; launch < 5; launch++) {
            RateDialogHelper.showRateDialogIfNeeded(intro);
            assertNull(shownPrompt());
        }
        RateDialogHelper.showRateDialogIfNeeded(intro);
        assertNotNull(shownPrompt());
    }

    @Test
    public void laterKeepsPromptButNoThanksAndRateStopItForGood() {
        Prefs.putLong(intro, "app_launch_count", 10);
        // A first launch at time 1 and ten launches meet both conditions at once.
        Prefs.putLong(intro, "app_first_launch", 1);

        RateDialogHelper.showRateDialogIfNeeded(intro);
        // Later only closes the dialog, so the next check shows it again.
        shownPrompt().findViewById(R.id.later).performClick();
        assertNull(shownPrompt());
        RateDialogHelper.showRateDialogIfNeeded(intro);
        // No thanks stops every later prompt.
        shownPrompt().findViewById(R.id.no_thanks).performClick();
        assertNull(shownPrompt());
        RateDialogHelper.showRateDialogIfNeeded(intro);
        assertNull(shownPrompt());

        // The flag is cleared so the rate button can be tried; that button sets the flag again and
        // opens the store.
        Prefs.putBoolean(intro, "dont_show_rate_dialog_again", false);
        RateDialogHelper.showRateDialogIfNeeded(intro);
        shownPrompt().findViewById(R.id.rate).performClick();
        assertNull(shownPrompt());
        Intent store = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evvivik.game.android", store.getDataString());
        assertTrue(Prefs.getBoolean(intro, "dont_show_rate_dialog_again", false));
        RateDialogHelper.showRateDialogIfNeeded(intro);
        assertNull(shownPrompt());
    }
}
