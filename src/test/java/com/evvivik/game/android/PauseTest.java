/*
 * Checks that each pause-screen button gives the result code the game acts on, and that settings
 * opens the configuration screen without closing the pause screen. Each case builds a fresh pause
 * activity, so no result carries over from one to the next.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evvivik.game.android.actividades.ActividadConfiguracion;
import com.evvivik.game.android.actividades.ActividadPausa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void resumeRestartAndHomeAnswerNoneOneAndTwo() {
        // Each pair is a button and the result code it must finish with: resume gives
        // RESULT_CANCELED, restart gives 1 and home gives 2.
        int[][] cases = {{R.id.resume_btn, Activity.RESULT_CANCELED}, {R.id.restart_btn, 1}, {R.id.home_btn, 2}};
        for (int[] c : cases) {
            // A new activity for each case, since every button finishes the screen it is on.
            ActividadPausa activity = Robolectric.buildActivity(ActividadPausa.class).setup().get();

            activity.findViewById(c[0]).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(c[1], shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void settingsOpensConfiguracion() {
        ActividadPausa activity = Robolectric.buildActivity(ActividadPausa.class).setup().get();

        activity.findViewById(R.id.settings_btn).performClick();

        assertEquals(ActividadConfiguracion.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Settings leaves the pause screen open beneath the new screen.
        assertFalse(activity.isFinishing());
    }
}
