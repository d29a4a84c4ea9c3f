/*
 * Lets the player pick one of nine difficulty levels and then a time mode before the game starts.
 * onCreate inflates the layout, initialises Prefs and registers the activity as click listener on
 * every level radio button. onResume then relabels the buttons and applies night or day colours,
 * which also fills the button fields that onClick compares against. A click stores the level as an
 * int under "selectedDifficulty" and opens TimeModeDialog, whose choice is stored under
 * "time_mode" before ActividadJuego is launched and this screen closes.
 */
package com.evvivik.game.android.actividades;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.evvivik.game.android.R;

import prefs.Prefs;

import app.dialogs.TimeModeDialog;

import util.ButtonAnimator;
import util.SoundPlayer;

public class ActividadDificultad extends Activity implements View.OnClickListener {
    /**
     * Filled by applyTheme, not onCreate; onClick reads their ids, so applyTheme must have run in
     * onResume before any click arrives.
     */
    RadioButton extremelyEasyButton, veryEasyButton, easyButton, mediumButton, difficultButton, veryDifficultButton,
            pretDifficultButton, extDifficultButton, supDifficultButton;
    RadioGroup levelGroup;
    CardView levelCard;

    // Muestra un diálogo para seleccionar el modo de tiempo.
    private void showModeDialog() {
        TimeModeDialog modeDialog = new TimeModeDialog(ActividadDificultad.this, ButtonAnimator.getLocalizedResources(this));
        modeDialog.setListener(timeMode -> {

            // The mode picked, "no_limit" or "against_clock", is stored. Only after this pick does
            // the game start, with no transition animation, and this screen finishes.
            Prefs.putString(ActividadDificultad.this, "time_mode", timeMode);
            modeDialog.dismiss();
            Intent intent = new Intent(ActividadDificultad.this, ActividadJuego.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        });
        // Avoids showing a dialog over an activity that is already closing.
        if (!isFinishing()) {
            modeDialog.show();
        }

    }

    public void updateLabels() {

        // Runs from onResume, so the nine labels are read again from these resources each time the
        // screen returns to the front.
        Resources res = ButtonAnimator.getLocalizedResources(ActividadDificultad.this);

        RadioButton grupo = findViewById(R.id.extremely_easy_id);
        grupo.setText(res.getString(R.string.extremely_easy));

        grupo = findViewById(R.id.very_easy_id);
        grupo.setText(res.getString(R.string.very_easy));

        grupo = findViewById(R.id.easy_id);
        grupo.setText(res.getString(R.string.easy));

        grupo = findViewById(R.id.medium_id);
        grupo.setText(res.getString(R.string.medium));

        grupo = findViewById(R.id.difficult_id);
        grupo.setText(res.getString(R.string.difficult));

        grupo = findViewById(R.id.very_difficult_id);
        grupo.setText(res.getString(R.string.very_difficult));

        grupo = findViewById(R.id.pret_difficult_id);
        grupo.setText(res.getString(R.string.pret_difficult));

        grupo = findViewById(R.id.ext_difficult_id);
        grupo.setText(res.getString(R.string.ext_difficult));

        grupo = findViewById(R.id.sup_difficult_id);
        grupo.setText(res.getString(R.string.sup_difficult));

    }

    public void applyTheme() {
        // Night mode defaults to off, so a white card with black text is what appears when the
        // preference was never written.
        final boolean nightModeOn = Prefs.getBoolean(ActividadDificultad.this, "nightModeOn", false);

        extremelyEasyButton = findViewById(R.id.extremely_easy_id);
        veryEasyButton = findViewById(R.id.very_easy_id);
        easyButton = findViewById(R.id.easy_id);
        mediumButton = findViewById(R.id.medium_id);
        difficultButton = findViewById(R.id.difficult_id);
        veryDifficultButton = findViewById(R.id.very_difficult_id);
        pretDifficultButton = findViewById(R.id.pret_difficult_id);
        extDifficultButton = findViewById(R.id.ext_difficult_id);
        supDifficultButton = findViewById(R.id.sup_difficult_id);


        if (nightModeOn) {

            // levelCard is assigned in onCreate, which runs before onResume calls this method, so
            // it is set by the time either branch uses it.
            levelCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.negro));

            // Aplicar el color solo a los RadioButton
            extremelyEasyButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            veryEasyButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            easyButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            mediumButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            difficultButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            veryDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            pretDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            extDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            supDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.blanco));

        } else {

            levelCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blanco));

            // Aplicar el color solo a los RadioButton
            extremelyEasyButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            veryEasyButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            easyButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            mediumButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            difficultButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            veryDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            pretDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            extDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.negro));
            supDifficultButton.setTextColor(ContextCompat.getColor(this, R.color.negro));

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish() comes first, and the two slide animations then replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play(this, R.raw.clickeo);
        // Each level button routes its tap here, and a radio button checks itself before its click
        // listener runs, so this is normally the id of the button just tapped.
        int selectedId = levelGroup.getCheckedRadioButtonId();
        int selecteddifficulty;

        if (selectedId == extremelyEasyButton.getId()) {
            // The stored code does not follow button order: extremely easy maps to 8, while very
            // easy through sup difficult map to 0 through 7; tapping medium, for example, stores
            // 2.
            selecteddifficulty = 8;
        } else if (selectedId == veryEasyButton.getId()) {
            selecteddifficulty = 0;
        } else if (selectedId == easyButton.getId()) {
            selecteddifficulty = 1;
        } else if (selectedId == mediumButton.getId()) {
            selecteddifficulty = 2;
        } else if (selectedId == difficultButton.getId()) {
            selecteddifficulty = 3;
        } else if (selectedId == veryDifficultButton.getId()) {
            selecteddifficulty = 4;
        } else if (selectedId == pretDifficultButton.getId()) {
            selecteddifficulty = 5;
        } else if (selectedId == extDifficultButton.getId()) {
            selecteddifficulty = 6;
        } else if (selectedId == supDifficultButton.getId()) {
            selecteddifficulty = 7;
        } else {
            // With no button checked, the medium code 2 is used.
            selecteddifficulty = 2;
        }

        // The level is saved before the dialog opens, so it stays stored even if no time mode is
        // then picked.
        Prefs.putInt(ActividadDificultad.this, "selectedDifficulty", selecteddifficulty);
        if (!isFinishing()) {
            showModeDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dificultad);

        // Runs before any Prefs read or write made by this screen in onResume or in the click
        // handlers.
        Prefs.init(ActividadDificultad.this);

        levelGroup = findViewById(R.id.grupo_dias);

        // The activity handles taps on all nine level buttons itself; a single tap both picks the
        // level and moves straight on to the time-mode dialog.
        findViewById(R.id.extremely_easy_id).setOnClickListener(this);
        findViewById(R.id.very_easy_id).setOnClickListener(this);
        findViewById(R.id.easy_id).setOnClickListener(this);
        findViewById(R.id.medium_id).setOnClickListener(this);
        findViewById(R.id.difficult_id).setOnClickListener(this);
        findViewById(R.id.very_difficult_id).setOnClickListener(this);
        findViewById(R.id.pret_difficult_id).setOnClickListener(this);
        findViewById(R.id.ext_difficult_id).setOnClickListener(this);
        findViewById(R.id.sup_difficult_id).setOnClickListener(this);

        levelCard =  findViewById(R.id.niveles);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateLabels and applyTheme run on every resume; applyTheme must run here because it
        // fills the button fields onClick depends on.
        updateLabels();
        applyTheme();
    }
}
