/*
 * Asks the user to rate the app with rate, no-thanks and later buttons, in one set for night mode
 * and one for day, all wired to the same onClick. Rating opens the app's store page and, like
 * no-thanks, sets the "dont_show_rate_dialog_again" preference to true. Later only dismisses, so
 * the flag stays unset. Texts come from ButtonAnimator.getLocalizedResources, and
 * setCancelable(false) keeps outside touches from closing the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvivik.game.android.R;
import prefs.Prefs;
import util.ButtonAnimator;
import util.SoundPlayer;

public class RateDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts the store intent and is checked for night mode; it is also passed to Dialog as the
     * context.
     */
    private Activity activity;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * Switches on the view id, and each pair of cases covers the day and night copy of one button.
     * An id not listed only plays the click sound.
     */
    @Override
    public void onClick(View view) {
        SoundPlayer.play(activity, R.raw.clickeo);
        switch (view.getId()) {
            case R.id.rate:
            case R.id.rate_n:
                final String appPackageName = activity.getPackageName();
                // The market: URI needs an app that can handle it. If none exists, startActivity
                // throws ActivityNotFoundException and the https page is opened instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // Set after launching the store, so a rate tap stops future prompts whichever
                // intent was opened.
                Prefs.putBoolean(getContext(), "dont_show_rate_dialog_again", true);
                dismiss();
                break;
            case R.id.no_thanks:
            case R.id.no_thanks_n:
                Prefs.putBoolean(getContext(), "dont_show_rate_dialog_again", true);
                dismiss();
                break;
            // Later leaves the flag unset, so the prompt can appear again.
            case R.id.later:
            case R.id.later_n:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window-feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.califica_dialogo);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;
        }

        // Texts are read from these Resources, not from getContext().getResources().
        final Resources resources = ButtonAnimator.getLocalizedResources(getContext());

        TextView title = findViewById(R.id.lang_title);
        title.setText(resources.getString(R.string.rta_dialog_title));

        TextView message = findViewById(R.id.text);
        message.setText(resources.getString(R.string.rta_dialog_message));

        // Both copies of each button get text and the listener; only the set for the current theme
        // is made visible below.
        Button btntNoThanks = findViewById(R.id.no_thanks);
        btntNoThanks.setText(resources.getString(R.string.rta_dialog_no));
        btntNoThanks.setOnClickListener(this);

        Button btntNoThanksN = findViewById(R.id.no_thanks_n);
        btntNoThanksN.setText(resources.getString(R.string.rta_dialog_no));
        btntNoThanksN.setOnClickListener(this);

        Button btnRate = findViewById(R.id.rate);
        btnRate.setText(resources.getString(R.string.rta_dialog_ok));
        btnRate.setOnClickListener(this);

        Button btnRateN = findViewById(R.id.rate_n);
        btnRateN.setText(resources.getString(R.string.rta_dialog_ok));
        btnRateN.setOnClickListener(this);

        Button btnLater = findViewById(R.id.later);
        btnLater.setText(resources.getString(R.string.rta_dialog_cancel));
        btnLater.setOnClickListener(this);

        Button btnLaterN = findViewById(R.id.later_n);
        btnLaterN.setText(resources.getString(R.string.rta_dialog_cancel));
        btnLaterN.setOnClickListener(this);

        // Night mode shows the _n buttons and day mode the plain ones; the other set keeps
        // whatever visibility the layout gives it.
        if (Prefs.getBoolean(activity, "nightModeOn", false)) {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg_n);
            int textColor = androidx.core.content.ContextCompat.getColor(activity, R.color.blanco);
            title.setTextColor(textColor);
            message.setTextColor(textColor);
            btntNoThanksN.setVisibility(View.VISIBLE);
            btnRateN.setVisibility(View.VISIBLE);
            btnLaterN.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dialog_inner).setBackgroundResource(R.drawable.dialog_bg);
            int textColor = androidx.core.content.ContextCompat.getColor(activity, R.color.blanco);
            title.setTextColor(textColor);
            message.setTextColor(textColor);
            btntNoThanks.setVisibility(View.VISIBLE);
            btnRate.setVisibility(View.VISIBLE);
            btnLater.setVisibility(View.VISIBLE);
        }

        // Touches outside the dialog don't close it; the back key goes to the onBackPressed
        // override.
        setCancelable(false);
    }
}
