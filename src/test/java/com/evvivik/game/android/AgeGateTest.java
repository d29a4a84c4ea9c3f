/*
 * Robolectric tests of the launcher's age gate. On first run its button opens a date picker, and
 * the chosen birth date becomes the AGE_16 or AGE_13 flag in the WORD_SEARCH_GAME preferences. The
 * gate then starts ActividadIntro and finishes. A second launch in the same test finds the stored
 * flags, hides the button and goes on at once.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.evvivik.game.android.actividades.ActividadIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The age gate (NeutralAgeActivity), the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    private static SharedPreferences age() {
        // The file the gate writes, separate from the default preferences that Prefs uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
    }

    private static void assertOpensIntro(Activity gate) {
        assertEquals(ActividadIntro.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    /** First run: taps the shown button, sets the birth date in the picker and confirms it. */
    private static void pickBirthDate(Calendar birth) {
        Activity gate = Robolectric.buildActivity(NeutralAgeActivity.class).setup().get();
        View fab = gate.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months run from 0, as DatePicker expects, so the fields pass straight through.
        picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work that the confirm posted to the main looper run before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensIntro(gate);
    }

    /** A later launch skips the button and goes straight to the intro. */
    private static void assertLaterLaunchGoesToIntro() {
        Activity gate = Robolectric.buildActivity(NeutralAgeActivity.class).setup().get();
        assertEquals(View.GONE, gate.findViewById(R.id.fab).getVisibility());
        assertOpensIntro(gate);
    }

    @Test
    public void birthDate16YearsBackStoresAge16AndOpensIntro() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -16);
        pickBirthDate(birth);
        assertTrue(age().getBoolean("AGE_16", false));
        // The default is true, so this passes only when AGE_13 was actually stored as false, not
        // merely absent.
        assertFalse(age().getBoolean("AGE_13", true));
        assertLaterLaunchGoesToIntro();
    }

    @Test
    public void sixteenthBirthdayTomorrowStoresAge13() {
        Calendar birth = Calendar.getInstance();
        // One day forward, then 16 years back, puts the sixteenth birthday tomorrow. The player is
        // still 15, so only the under-16 flag is set.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        birth.add(Calendar.YEAR, -16);
        pickBirthDate(birth);
        assertTrue(age().getBoolean("AGE_13", false));
        assertFalse(age().getBoolean("AGE_16", true));
        assertLaterLaunchGoesToIntro();
    }
}
