/*
 * Pause screen for the game: it shows localized titles and a resume, restart, home and settings
 * button, and colors them for day or night. Each click plays a sound and then does one of three
 * things: it closes the screen with no result, it closes with a result code the caller can read (1
 * for restart, 2 for home), or it opens the settings screen on top. onCreate wires the listeners
 * and initialises Prefs. onResume re-reads the language and night-mode settings each time the
 * screen comes back to the front, so changes made in settings show on return.
 */
package com.evvivik.game.android.actividades;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvivik.game.android.R;

import drawables.DrawableUtils;
import prefs.Prefs;
import util.SoundPlayer;
import util.ButtonAnimator;

/**
 * The activity is the click listener for all five buttons and dispatches on the view id in
 * onClick.
 */
public class ActividadPausa extends AppCompatActivity implements View.OnClickListener {


    /**
     * The back key behaves like resume: no result is set, so the caller receives the default
     * RESULT_CANCELED, and the same slide-out animation is used.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the switch, so it also plays for any id that matches no case.
        SoundPlayer.play(this, R.raw.clickeo);
        switch (v.getId()) {
            // The close button and resume share one path: they finish without setting a result.
            case R.id.back:
            case R.id.resume_btn:
                finish();
                overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
                break;
            case R.id.restart_btn:
                // Result 1 asks the caller to restart; it is set before finish() so that it is
                // returned with the closing activity.
                setResult(1);
                finish();
                overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
                break;
            case R.id.home_btn:
                // Result 2 asks the caller to go home; no transition is overridden here, so the
                // system's default exit animation runs.
                setResult(2);
                finish();
                break;
            case R.id.settings_btn:
                // Settings opens on top without finishing this screen; returning from it triggers
                // onResume, which reapplies texts and theme.
                startActivity(new Intent(this, ActividadConfiguracion.class));
                overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pausa);

        // Prefs is initialised here, before onResume calls applyNightMode, which reads the
        // night-mode flag through Prefs.
        Prefs.init(this);


        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.resume_btn).setOnClickListener(this);
        findViewById(R.id.restart_btn).setOnClickListener(this);
        findViewById(R.id.home_btn).setOnClickListener(this);

        // This listener only adds the press animation; the click sound plays once in onClick.
        // Returning false leaves the event unconsumed, so the click listener set below still fires.
        findViewById(R.id.settings_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ButtonAnimator.animatePress(view);
                }
                if (action == MotionEvent.ACTION_UP)
                    ButtonAnimator.animateRelease(view);

                return false;
            }
        });

        findViewById(R.id.settings_btn).setOnClickListener(this);
        // The analytics instance is fetched but not stored.
        FirebaseAnalytics.getInstance(this);

        // A touch outside the window does not close the screen; it closes only through its buttons
        // or the back key.
        setFinishOnTouchOutside(false);

    }



    @Override
    protected void onResume() {
        super.onResume();


        // Texts and colors are refreshed on every resume rather than once in onCreate, so settings
        // changed elsewhere take effect.
        updateTitleTexts();
        applyNightMode();
        updateTitleTexts();
    }


    /**
     * Only the five text views are set; the settings and close buttons are icon-only and get
     * nothing here.
     */
    public void updateTitleTexts() {

        // Los textos se traducen de acuerdo al idioma elegido por el usuario:
        Resources resb = ButtonAnimator.getLocalizedResources(this);

        ((TextView) findViewById(R.id.title)).setText(resb.getString(R.string.app_name));
        ((TextView) findViewById(R.id.title_2)).setText(resb.getString(R.string.paused));
        ((TextView) findViewById(R.id.resume)).setText(resb.getString(R.string.resume));
        ((TextView) findViewById(R.id.restart)).setText(resb.getString(R.string.restart));
        ((TextView) findViewById(R.id.home)).setText(resb.getString(R.string.home));
    }

    /**
     * Reads "nightModeOn" with a default of false, so a missing preference gives the day theme.
     * Both branches set the same views, so repeated calls in either direction leave no colors from
     * the previous mode.
     */
    public void applyNightMode(){

        // Determinamos si estamos en modo noche o no:
        boolean nightActivated = Prefs.getBoolean(this, "nightModeOn", false);


        // Views are looked up again on every call instead of being cached in fields.
        LinearLayout contenedor_botones = findViewById(R.id.contenedor_botones);
        RelativeLayout root = findViewById(R.id.root);
        View title_2_container = findViewById(R.id.title_2_container);
        TextView title = findViewById(R.id.title);
        TextView title_2 = findViewById(R.id.title_2);
        View title_box = findViewById(R.id.title_box);
        View separator = findViewById(R.id.separator);
        ImageButton cerrar_btn = findViewById(R.id.back);
        View resume_btn = findViewById(R.id.resume_btn);
        View restart_btn = findViewById(R.id.restart_btn);
        View home_btn = findViewById(R.id.home_btn);
        TextView resume = findViewById(R.id.resume);
        TextView restart = findViewById(R.id.restart);
        TextView home = findViewById(R.id.home);
        ImageView resume_ic = findViewById(R.id.ic1);
        ImageView restart_ic = findViewById(R.id.ic2);
        ImageView home_ic = findViewById(R.id.ic3);

        ImageButton settings_btn = findViewById(R.id.settings_btn);


        // Night branch: black backgrounds, a darker "negro_noche" header and separator, white
        // text, and elcirculo behind each icon.
        if (nightActivated) {

            root.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            contenedor_botones.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            title_2_container.setBackgroundColor(ContextCompat.getColor(this, R.color.negro_noche));
            title_box.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            int whiteColor = ContextCompat.getColor(this, R.color.blanco);
            title.setTextColor(whiteColor);
            title_2.setTextColor(whiteColor);
            separator.setBackgroundColor(ContextCompat.getColor(this, R.color.negro_noche));

            // The close, item and settings icons use the same drawables in both branches; only
            // backgrounds and text colors differ between modes.
            cerrar_btn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.cerrar_n));
            resume_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            restart_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            home_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));

            resume.setTextColor(whiteColor);
            restart.setTextColor(whiteColor);
            home.setTextColor(whiteColor);

            resume_ic.setBackgroundResource(R.drawable.elcirculo);
            restart_ic.setBackgroundResource(R.drawable.elcirculo);
            home_ic.setBackgroundResource(R.drawable.elcirculo);

            resume_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.resume_icon_n));
            restart_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.restart_icon_n));
            home_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.home_icon_n));

            settings_btn.setBackgroundResource(R.drawable.elcirculo);
            settings_btn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.settings_icon));


        } else {

            // Day branch: white backgrounds, the bar colors on the header, black item text, and
            // elcirculo2 behind each icon; the two titles stay white in both modes.
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            contenedor_botones.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            title_2_container.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra));
            title.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            title_box.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra_dark));
            title_2.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            separator.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));

            cerrar_btn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.cerrar_n));
            resume_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            restart_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));
            home_btn.setBackgroundColor(ContextCompat.getColor(this, R.color.blanco));

            resume.setTextColor(ContextCompat.getColor(this, R.color.negro));
            restart.setTextColor(ContextCompat.getColor(this, R.color.negro));
            home.setTextColor(ContextCompat.getColor(this, R.color.negro));

            resume_ic.setBackgroundResource(R.drawable.elcirculo2);
            restart_ic.setBackgroundResource(R.drawable.elcirculo2);
            home_ic.setBackgroundResource(R.drawable.elcirculo2);

            resume_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.resume_icon_n));
            restart_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.restart_icon_n));
            home_ic.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.home_icon_n));

            settings_btn.setBackgroundResource(R.drawable.elcirculo2);
            settings_btn.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.settings_icon));

        }


    }

}
