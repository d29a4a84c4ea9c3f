/*
 * Exercises the custom settings screen: day and night copies of every toggle, the columns and
 * language dialogs, the back result and the ad-consent rules. setUp resets every static the screen
 * reads or writes (IronSource records, GameServices sign-in, SoundPlayer, Diseno, the over-16
 * flag) and stores English, because statics outlive a single test in the JVM. The helpers click a
 * view and then advance the main looper, so animations, delayed work and dialogs settle before
 * assertions. resetAds and assertAds bracket each consent case, so a case sees only the IronSource
 * calls and sign-in client it caused.
 */
package com.evvivik.game.android.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvivik.game.android.R;
import com.evvivik.game.android.juego.Diseno;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.ColumnsDialog;
import app.game.GameServices;
import app.dialogs.LanguageDialog;
import cn.refactor.library.SmoothCheckBox;
import com.ironsource.mediationsdk.IronSource;
import prefs.Prefs;
import util.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private ActividadConfiguracion activity;

    @Before
    public void setUp() {
        IronSource.metaData.clear();
        IronSource.calls.clear();
        GameServices.signInClient = null;
        GameServices.signedIn = false;
        SoundPlayer.enabled = true;
        Diseno.letterAnimation = true;
        ActividadIntro.isOver16 = false;
        Prefs.putString(RuntimeEnvironment.getApplication(), "language", "en");
        activity = Robolectric.buildActivity(ActividadConfiguracion.class).setup().get();
        // 100 ms lets posted start-up work run before the tests read any view.
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // One second covers the delayed work a click starts, such as the check boxes' 200 ms
        // pop-in.
        idle(1000);
    }

    /**
     * Each row has a day and a night check box; both must agree, because only one copy is visible
     * at a time and either may be the one shown.
     */
    private void assertDots(int day, int night, boolean checked) {
        assertEquals(checked, ((SmoothCheckBox) activity.findViewById(day)).isChecked());
        assertEquals(checked, ((SmoothCheckBox) activity.findViewById(night)).isChecked());
    }

    @Test
    public void eachToggleFlipsItsStoredValueAndBothCheckBoxes() {
        int[][] rows = {
            {R.id.sound, R.id.sound_n, R.id.soundDot, R.id.soundDot_n},
            {R.id.grid, R.id.grid_n, R.id.gridDot, R.id.gridDot_n},
            {R.id.marquee, R.id.marquee_n, R.id.marqueeDot, R.id.marqueeDot_n},
            {R.id.letter_anim, R.id.letter_anim_n, R.id.letterAnimDot, R.id.letterAnimDot_n},
        };
        String[] keys = {"sound", "gridOn", "marqueeOn", "letterAnimation"};
        // Defaults by row: sound, marquee and letter animation on, grid off. Each pass clicks the
        // day copy to flip away from the default and the night copy to flip back, so the screen
        // ends as it began.
        boolean[] defaults = {true, false, true, true};
        for (int i = 0; i < rows.length; i++) {
            assertDots(rows[i][2], rows[i][3], defaults[i]);
            click(rows[i][0]);
            // The fallback is the default, so a missing key would fail here; only a stored,
            // flipped value passes.
            assertEquals(keys[i], !defaults[i], Prefs.getBoolean(activity, keys[i], defaults[i]));
            assertDots(rows[i][2], rows[i][3], !defaults[i]);
            // Sound (row 0) and letter animation (row 3) also change the static flags that setUp
            // reset, besides the stored value.
            if (i == 0) assertFalse(SoundPlayer.enabled);
            if (i == 3) assertFalse(Diseno.letterAnimation);
            click(rows[i][1]);
            // Here the fallback is the opposite of the expected value, so the key must really have
            // been written back, not merely removed.
            assertEquals(keys[i], defaults[i], Prefs.getBoolean(activity, keys[i], !defaults[i]));
            assertDots(rows[i][2], rows[i][3], defaults[i]);
        }
        assertTrue(SoundPlayer.enabled);
        assertTrue(Diseno.letterAnimation);
    }

    @Test
    public void nightModeSwapsTheDayAndNightCopies() {
        // Night mode is a whole second copy of the layout under the night id; switching hides one
        // root and shows the other.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.day).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.night).getVisibility());
        click(R.id.mode);
        assertTrue(Prefs.getBoolean(activity, "nightModeOn", false));
        assertDots(R.id.modeDot, R.id.modeDot_n, true);
        assertEquals(View.GONE, activity.findViewById(R.id.day).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.night).getVisibility());
        // A row inside the night copy is checked too, so the swap is seen to reach the rows and
        // not only the container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_n).getVisibility());
        click(R.id.mode_n);
        assertFalse(Prefs.getBoolean(activity, "nightModeOn", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.day).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.night).getVisibility());
    }

    @Test
    public void columnsDialogStoresNumColsAndUpdatesTheLabel() {
        // 4 is the column count shown while num_cols has never been stored.
        assertEquals("4", ((TextView) activity.findViewById(R.id.num_cols_value)).getText().toString());
        click(R.id.num_cols);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColumnsDialog);
        dialog.findViewById(R.id.col_2).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        // The fallback 4 matches the old label, so only a stored 2 passes.
        assertEquals(2, Prefs.getInt(activity, "num_cols", 4));
        assertEquals("2", ((TextView) activity.findViewById(R.id.num_cols_value)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.num_cols_value_n)).getText().toString());
    }

    private void pickGerman() {
        click(R.id.language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        dialog.findViewById(R.id.de).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        // Picking a language only asks for confirmation; the stored code is still English until
        // yes is pressed.
        assertEquals("en", Prefs.getString(activity, "language", null));
    }

    @Test
    public void languageYesStoresTheCodeAndRestartsTheIntro() {
        pickGerman();
        // lang_confirm is a view inside the activity, not a dialog, so its buttons are looked up
        // through the activity.
        activity.findViewById(R.id.lang_confirm).findViewById(R.id.yes).performClick();
        assertEquals("de", Prefs.getString(activity, "language", null));
        assertEquals(ActividadIntro.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageNoOrBackKeepsTheOldOne() {
        // Both cancel paths run on the same activity, so the second pick starts from the state the
        // first cancel left behind.
        for (boolean back : new boolean[] {false, true}) {
            pickGerman();
            if (back) activity.onBackPressed();
            else activity.findViewById(R.id.lang_confirm).findViewById(R.id.no).performClick();
            idle(1000);
            // Cancelling removes the confirm view from the hierarchy rather than just hiding it.
            assertNull(activity.findViewById(R.id.lang_confirm));
            assertEquals("en", Prefs.getString(activity, "language", null));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void backClosesWithResultOk() {
        activity.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // A fresh activity is needed, since the first one is already finishing.
        activity = Robolectric.buildActivity(ActividadConfiguracion.class).setup().get();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private void resetAds(boolean consent) {
        // Consent starts at a known value, and the recorded metadata, calls and sign-in client are
        // emptied, so each case is judged only by what it causes.
        IronSource.setConsent(consent);
        IronSource.metaData.clear();
        IronSource.calls.clear();
        GameServices.signInClient = null;
    }

    /** Sentinel consent, then whether consent, TFUA, TFCD, ads and sign-in came out as expected. */
    private void assertAds(boolean sentinel, Boolean consent, String tfua, String tfcd, boolean started) {
        // A null expected consent means applyConsent must leave consent alone, so the value set by
        // resetAds must still be there.
        assertEquals(consent == null ? sentinel : consent, IronSource.getConsent());
        assertEquals(tfua, IronSource.metaData.get("AdMob_TFUA"));
        assertEquals(tfcd, IronSource.metaData.get("AdMob_TFCD"));
        // Ads count as started when any recorded IronSource call begins with "init ".
        assertEquals(started, IronSource.calls.stream().anyMatch(c -> c.startsWith("init ")));
        assertEquals(started, GameServices.signInClient != null);
    }

    @Test
    public void applyConsentFollowsConsentAndAgeFlags() {
        // consent, AGE_13, AGE_16, then the consent set (null: none), TFUA, TFCD, ads and sign-in
        Object[][] cases = {
            {true, false, true, true, "false", "false", true},
            {true, true, false, null, null, null, false},
            {false, false, true, false, "false", "false", true},
            {false, true, false, false, "true", null, false},
            {false, false, false, null, null, null, false},
        };
        // Worked rows: consent with AGE_13 true and AGE_16 false sets nothing and starts nothing;
        // no consent with the same ages sets consent false and TFUA "true" but still starts
        // nothing; no consent with both ages false touches nothing.
        for (Object[] c : cases) {
            boolean consent = (Boolean) c[0];
            activity.getSharedPreferences("WORD_SEARCH_GAME", 0).edit()
                    .putBoolean("AGE_13", (Boolean) c[1]).putBoolean("AGE_16", (Boolean) c[2]).commit();
            // The starting value is the opposite of the consent passed in, so a case that sets
            // consent can be told apart from one that leaves it untouched.
            resetAds(!consent);
            ActividadConfiguracion.applyConsent(consent, activity);
            assertAds(!consent, (Boolean) c[3], (String) c[4], (String) c[5], (Boolean) c[6]);
        }
    }

    @Test
    public void consentDialogPicksApplyConsentOrOnlyToastForNoAds() {
        // AGE_16 and isOver16 are set before the rebuild, so the new screen starts with the
        // over-16 state.
        activity.getSharedPreferences("WORD_SEARCH_GAME", 0).edit().putBoolean("AGE_16", true).commit();
        ActividadIntro.isOver16 = true;
        activity = Robolectric.buildActivity(ActividadConfiguracion.class).setup().get();
        idle(100);
        // Dialog items: personalised, non-personalised, no ads.
        Boolean[] applied = {true, false, null};
        for (int item = 0; item < 3; item++) {
            // The first item gets no privacy click, so the consent dialog for that item must
            // already be showing after the rebuild.
            if (item > 0) click(R.id.privacy);
            resetAds(item != 0);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle(100);
            boolean started = applied[item] != null;
            // Every accepting choice here expects both AdMob flags as "false", as the over-16 rows
            // above do.
            assertAds(item != 0, applied[item], started ? "false" : null, started ? "false" : null, started);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User does NOT accept ANY ads"));
    }
}
