/*
 * Hosts a preference screen. onCreate inflates the layout, puts a SettingsFragment into the
 * settings container and shows the up arrow when an action bar exists. The fragment builds its
 * preferences from the root_preferences XML.
 */
package com.evvivik.game.android.actividades;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evvivik.game.android.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * A fragment showing the root preferences.
     */
    public static class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a null rootKey the root screen of the XML is shown; a key shows the nested
            // screen with that key.
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
