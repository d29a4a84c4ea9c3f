/*
 * Stand-in for the ad-consent library's manager, which no registry here serves. The chosen level
 * is kept in SharedPreferences (UNKNOWN until one is chosen); the dialog is a plain AlertDialog.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import adevents.AdEvent;

public class AdManager {

    public interface ConsentListener {
        void onAdEvent(AdEvent event);

        /** userPrefersAdFree is true only when the user has just picked "no ads" in the dialog. */
        void onConsentResult(ConsentInfo info, boolean userPrefersAdFree);
    }

    private static final AdManager INSTANCE = new AdManager();
    private static final String KEY = "consent_level";

    private Context context;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A known level goes to onConsentResult, UNKNOWN to onAdEvent. */
    public <A extends Activity & ConsentListener> void checkConsent(A activity, AdSettings settings) {
        init(activity);
        ConsentLevel level = ConsentLevel.valueOf(prefs().getString(KEY, ConsentLevel.UNKNOWN.name()));
        if (level == ConsentLevel.UNKNOWN) {
            activity.onAdEvent(new AdEvent(level));
        } else {
            activity.onConsentResult(new ConsentInfo(level), false);
        }
    }

    /** Offers the levels the settings allow, marking current if it is one of them. */
    public <A extends Activity & ConsentListener> void showDialog(A activity, AdSettings settings, ConsentLevel current) {
        init(activity);
        List<ConsentLevel> levels = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        levels.add(ConsentLevel.PERSONAL_CONSENT);
        labels.add("Personalised ads");
        levels.add(ConsentLevel.NON_PERSONAL_CONSENT_ONLY);
        labels.add("Non-personalised ads");
        if (settings.allowNoConsent) {
            levels.add(ConsentLevel.NO_CONSENT);
            labels.add("No ads");
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ads and your data")
                .setSingleChoiceItems(labels.toArray(new String[0]), levels.indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    ConsentLevel picked = levels.get(which);
                    prefs().edit().putString(KEY, picked.name()).apply();
                    activity.onConsentResult(new ConsentInfo(picked), picked == ConsentLevel.NO_CONSENT);
                })
                .setCancelable(!settings.forceSelection)
                .show();
    }

    /** Forgets the chosen level, so the next checkConsent asks again. */
    public void reset() {
        if (context != null) {
            prefs().edit().remove(KEY).apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("ad_consent", Context.MODE_PRIVATE);
    }
}
