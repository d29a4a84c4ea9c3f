/*
 * Handles a language picked in LanguageDialog by showing a confirmation overlay over the settings
 * screen instead of applying the choice at once. The overlay is inflated into the activity's root
 * layout and faded in. Its yes button saves the choice to Prefs, refreshes the label and restarts
 * ActividadIntro, finishing the settings screen. Its no button fades the overlay out and hands its
 * removal to ConfirmViewRemover.
 */
package com.evvivik.game.android.actividades;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.evvivik.game.android.R;

import prefs.Prefs;

import app.dialogs.LanguageDialog;

import util.SoundPlayer;

class LanguageChangeListener implements LanguageDialog.LanguageListener {
    final ActividadConfiguracion activity;

    LanguageChangeListener(ActividadConfiguracion activity) {
        this.activity = activity;
    }



    @Override
    public void onLanguageSelected(final String language) {
        boolean night = Prefs.getBoolean(
            activity, "nightModeOn", false);

        final RelativeLayout layout = activity.findViewById(R.id.root);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, then attached to the activity's root layout, which is the
        // layout that dismissConfirm and onBackPressed remove it from.
        final View confirmView = inflater.inflate(R.layout.layout_confirma, null);
        layout.addView(confirmView);

        TextView txt = confirmView.findViewById(R.id.chg_lang_txt);

        // These strings come from the activity's localized resources field rather than from
        // getResources.
        String chLang = activity.resources.getString(R.string.change_language);
        String yes = activity.resources.getString(R.string.yes);
        String no = activity.resources.getString(R.string.no);

        txt.setText(chLang);


        AppCompatButton yesButton = confirmView.findViewById(R.id.yes);
        AppCompatButton noButton = confirmView.findViewById(R.id.no);
        yesButton.setText(yes);
        noButton.setText(no);
        // Night mode changes only the overlay's background drawable; text and button colors are
        // the same in both branches.
        if (night) {
            confirmView.findViewById(R.id.confirm_bg).setBackgroundResource(R.drawable.dialog_bg_n);
            txt.setTextColor(ContextCompat.getColor(activity,R.color.blanco));
            yesButton.setBackgroundColor(ContextCompat.getColor(activity,R.color.blanco));
            yesButton.setTextColor(ContextCompat.getColor(activity,R.color.negro));
            noButton.setBackgroundColor(ContextCompat.getColor(activity,R.color.blanco));
            noButton.setTextColor(ContextCompat.getColor(activity,R.color.negro));

        } else {
            confirmView.findViewById(R.id.confirm_bg).setBackgroundResource(R.drawable.toast);
            txt.setTextColor(ContextCompat.getColor(activity,R.color.blanco));
            yesButton.setBackgroundColor(ContextCompat.getColor(activity,R.color.blanco));
            yesButton.setTextColor(ContextCompat.getColor(activity,R.color.negro));
            noButton.setBackgroundColor(ContextCompat.getColor(activity,R.color.blanco));
            noButton.setTextColor(ContextCompat.getColor(activity,R.color.negro));
        }
        // The 300 ms fade-in matches the length of both fade-outs that remove the overlay.
        Animation fadeConfirm = new AlphaAnimation(0, 1);
        fadeConfirm.setDuration(300);
        confirmView.startAnimation(fadeConfirm);

        // The buttons are looked up in this overlay, so an earlier one still attached keeps its own.
        yesButton.setOnClickListener(view -> {applyLanguage(language, view);});
        noButton.setOnClickListener(view -> {dismissConfirm(confirmView, layout, view); });
    }



    /**
     * Stores the selected value under the language preference key before ActividadIntro is
     * started. Finishing this activity then takes the settings screen off the back stack.
     */
    private void applyLanguage(String language, View view) {
        SoundPlayer.play(activity, R.raw.clickeo);
        Prefs.putString(activity, activity.getResources().getString(R.string.pref_key_language), language);
        activity.updateLanguageLabel();
        Intent intent = new Intent(activity, ActividadIntro.class);
        activity.startActivity(intent);
        activity.finish();
    }



    /**
     * Fades the overlay out over 300 ms; ConfirmViewRemover detaches it from the layout when the
     * fade ends.
     */
    private void dismissConfirm(View existingConfirm, RelativeLayout layout, View view) {
        SoundPlayer.play(activity, R.raw.clickeo);
        existingConfirm.clearAnimation();
        Animation fadeConfirm = new AlphaAnimation(1, 0);
        fadeConfirm.setDuration(300);
        fadeConfirm.setAnimationListener(new ConfirmViewRemover(this, existingConfirm, layout));
        existingConfirm.startAnimation(fadeConfirm);
    }








    }
