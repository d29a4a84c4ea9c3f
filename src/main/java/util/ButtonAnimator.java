/*
 * Builds Resources in the stored language and runs the short scale animation used for button
 * presses.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.evvivik.game.android.R;

import java.util.Locale;

import prefs.Prefs;

/**
 * Texts in the language chosen in settings, and the press and release scaling of buttons.
 */
public class ButtonAnimator {

    /**
     * Resources whose locale is the stored language (key R.string.pref_key_language), "en" when
     * none is stored yet.
     */
    public static Resources getLocalizedResources(Context context) {
        String code = Prefs.getString(context, context.getString(R.string.pref_key_language), "en");
        // Copied so the caller's own configuration stays untouched; only the copy gets the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(code));
        return context.createConfigurationContext(configuration).getResources();
    }

    public static void animatePress(View view) {
        // Shrinks to 90% over 80 ms, and animateRelease brings it back to full size. A new animate
        // on the same view replaces one still running.
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).start();
    }

    public static void animateRelease(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
    }
}
