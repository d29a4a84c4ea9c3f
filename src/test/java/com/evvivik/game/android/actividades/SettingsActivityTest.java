/*
 * Checks the preference-based settings screen: its fragment holds the six root preferences with
 * the expected types, and a toggle there writes the same stored value that Prefs reads. setUp
 * idles the main looper after building the activity so the fragment transaction has committed
 * before findFragmentById looks the fragment up.
 */
package com.evvivik.game.android.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.evvivik.game.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;
    private PreferenceFragmentCompat fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
    }

    @Test
    public void opensWithTheRootPreferences() {
        // Six entries: the language list plus the five switches checked below.
        assertEquals(6, fragment.getPreferenceScreen().getPreferenceCount());
        assertTrue(fragment.findPreference("language") instanceof ListPreference);
        for (String key : new String[] {"sound", "nightModeOn", "gridOn", "marqueeOn", "letterAnimation"}) {
            assertTrue(key, fragment.findPreference(key) instanceof SwitchPreferenceCompat);
        }
    }

    @Test
    public void aValueChangedThereIsTheOnePrefsReads() {
        SwitchPreferenceCompat grid = fragment.findPreference("gridOn");
        // This relies on gridOn starting unset and off, which holds because Robolectric gives each
        // test fresh shared preferences.
        assertFalse(grid.isChecked());
        grid.performClick();
        assertTrue(Prefs.getBoolean(activity, "gridOn", false));
    }
}
