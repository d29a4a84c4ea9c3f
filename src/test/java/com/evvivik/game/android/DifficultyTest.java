/*
 * Robolectric tests of the difficulty screen. Tapping a level stores its number under
 * selectedDifficulty, and for extremely easy the time-mode dialog then picks the mode and starts
 * the game.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evvivik.game.android.actividades.ActividadDificultad;
import com.evvivik.game.android.actividades.ActividadJuego;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialogs.TimeModeDialog;
import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTest {

    @Test
    public void tappedLevelIsStoredAndTimeModePickStartsGame() {
        ActividadDificultad activity = Robolectric.buildActivity(ActividadDificultad.class).setup().get();

        activity.findViewById(R.id.extremely_easy_id).performClick();

        // Extremely easy is stored as 8, the number Tablero ranks below very easy.
        assertEquals(8, Prefs.getInt(activity, "selectedDifficulty", -1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimeModeDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.against_clock).performClick();
        // Advances the main looper by 300 ms, so work the dialog posts with a delay up to that
        // long has run before time_mode and the started game are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("against_clock", Prefs.getString(activity, "time_mode", null));
        assertEquals(ActividadJuego.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachOtherLevelStoresItsNumber() {
        ActividadDificultad activity = Robolectric.buildActivity(ActividadDificultad.class).setup().get();
        // Listed in the order of their stored numbers, very easy 0 through super difficult 7, so
        // the index i is the expected value.
        int[] levels = {R.id.very_easy_id, R.id.easy_id, R.id.medium_id, R.id.difficult_id,
                R.id.very_difficult_id, R.id.pret_difficult_id, R.id.ext_difficult_id, R.id.sup_difficult_id};

        for (int i = 0; i < levels.length; i++) {
            activity.findViewById(levels[i]).performClick();
            assertEquals(i, Prefs.getInt(activity, "selectedDifficulty", -1));
        }
    }
}
