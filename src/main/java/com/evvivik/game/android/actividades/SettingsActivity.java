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
        // A new SettingsFragment is created on every onCreate, including recreations with a saved
        // state.
        X().m()
                .n(R.id.settings, new SettingsFragment())
                .g();

        ActionBar actionBar = j0();
        // Skipped when no action bar exists.
        if (actionBar != null)
            actionBar.r(true);
    }

    /**
     * A fragment showing the root preferences.
     */
    public static class SettingsFragment extends androidx.preference.g_2 {

        @Override
        public void U1(Bundle savedInstanceState, String rootKey) {
            c2(R.xml.root_preferences, rootKey);
        }
    }
}
