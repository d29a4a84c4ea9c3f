/*
 * Runs the settings screen. The layout holds a day copy and a night copy of every row; onCreate
 * shows the copy that matches the stored night-mode flag and binds both copies to one click
 * handler. Each toggle flips a value in Prefs, then sets the checkbox pair in both copies, and
 * switching night mode cross-fades one copy out and the other in. Ad consent goes through
 * AdManager, whose answer returns in onConsentResult and is applied by applyConsent. Sign-in goes
 * through GoogleSignInHelper and returns in onActivityResult, while a language choice is confirmed
 * by LanguageChangeListener, which restarts ActividadIntro.
 */
package com.evvivik.game.android.actividades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.dialogs.ColumnsDialog;
import app.dialogs.LanguageDialog;
import app.game.GoogleSignInHelper;
import app.game.NetworkMonitor;

import cn.refactor.library.SmoothCheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.evvivik.game.android.R;
import com.evvivik.game.android.juego.Diseno;

import java.util.Locale;

import prefs.Prefs;

import util.ButtonAnimator;
import util.SoundPlayer;

import app.game.GameServices;

import consent.AdConfig;
import consent.AdManager;
import consent.AdSettings;
import consent.ConsentInfo;
import consent.ConsentLevel;

import adevents.AdEvent;

/**
 * Acts as the click listener for every row and both back buttons, and as the AdManager consent
 * listener, so consent answers and ad events arrive on this instance.
 */
public class ActividadConfiguracion extends AppCompatActivity implements View.OnClickListener,
        AdManager.ConsentListener {
    
    /**
     * Localized resources from ButtonAnimator, set in onCreate. Every label, toast and dialog
     * string on this screen and in LanguageChangeListener is read from it, so it must be set
     * before onResume calls updateTexts.
     */
    Resources resources;
    /**
     * Kept as fields because the sign-in block in onCreate changes the alpha and clickability of
     * both copies, not just the visible one.
     */
    View signOutView, signOutViewNight;
    /**
     * Checked before every sign-in toggle; with no connection the toggle is skipped and a banner
     * is shown instead.
     */
    NetworkMonitor networkMonitor;
    private FirebaseAnalytics analytics;
    /**
     * Built only by setupAdConsent, which runs only when ActividadIntro.isOver16 is true; until
     * then it is null, and showPrivacyOptions and onAdEvent pass it on as it is.
     */
    private AdSettings adSettings;
    RelativeLayout titleBox;
    /**
     * Read from the "WORD_SEARCH_GAME" preferences in onCreate and controls the sign-in row. The
     * privacy row depends on ActividadIntro.isOver16 instead, so the two can disagree.
     */
    boolean age16;
    boolean loaded = false;
    /**
     * Set once the privacy row has been shown. applyBackgroundTheme adds the privacy rows to its
     * fades only when this is true, so a theme switch does not fade in a row that was never shown.
     */
    private boolean privacyVisible;

    @Override
    public void onConsentResult(ConsentInfo consentInfo, boolean userPrefersAdFree) {
        if (userPrefersAdFree) {
            switch (consentInfo.getConsent()) {
                case NO_CONSENT:
                    Toast.makeText(this, "User does NOT accept ANY ads - depending on your setup he may want to buy the app though, handle this!", Toast.LENGTH_LONG).show();
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    // Inside this case the comparison with PERSONAL_CONSENT is false, so
                    // applyConsent always receives false here.
                    applyConsent(consentInfo.getConsent() == ConsentLevel.PERSONAL_CONSENT, this);
                    break;
                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    applyConsent(consentInfo.getConsent().isPersonalConsent(), this);
                    break;
                default:
                    break;
            }
        } else {
            switch (consentInfo.getConsent()) {
                case NON_PERSONAL_CONSENT_ONLY:
                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    applyConsent(consentInfo.getConsent().isPersonalConsent(), this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // Forwards the event's result to AdManager's dialog together with the same adSettings used
        // for the consent check.
        AdManager.getInstance().showDialog(this, adSettings, event.getResult());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_configuracion);

        // Prefs must be initialized before the first Prefs read just below and before
        // loadPreferences.
        Prefs.init(this);

        boolean noche = Prefs.getBoolean(this, "nightModeOn", false);

        // AGE_16 from this preferences file decides whether the sign-in row is shown, kept in sync
        // with sign-in state and included in theme fades.
        SharedPreferences sharedPrefs = getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        age16 = sharedPrefs.getBoolean("AGE_16", false);
        this.titleBox = findViewById(R.id.title_box);
        TextView titleDay =        findViewById(R.id.title);
        TextView titleNight =      findViewById(R.id.title_n);
        TextView title2Day =       findViewById(R.id.title_2);
        TextView title2Night =     findViewById(R.id.title_2_n);

        View languajeDay   = findViewById(R.id.language);
        View soundDay      = findViewById(R.id.sound);
        View modeDay       = findViewById(R.id.mode);
        View gridDay       = findViewById(R.id.grid);
        View marqueeDay    = findViewById(R.id.marquee);
        View letterAnimDay     = findViewById(R.id.letter_anim);
        View colsDay           = findViewById(R.id.num_cols);
        this.signOutView   = findViewById(R.id.sign_out);
        View privacyDay    = findViewById(R.id.privacy);


        View languajeNight = findViewById(R.id.language_n);
        View soundNight    = findViewById(R.id.sound_n);
        View modeNight     = findViewById(R.id.mode_n);
        View gridNight     = findViewById(R.id.grid_n);
        View marqueeNight  = findViewById(R.id.marquee_n);
        View letterAnimNight  = findViewById(R.id.letter_anim_n);
        View colsNight        = findViewById(R.id.num_cols_n);
        this.signOutViewNight = findViewById(R.id.sign_out_n);
        View privacyNight  = findViewById(R.id.privacy_n);

        // Only the copy that matches the stored mode is made visible here; the other keeps the
        // visibility the layout gives it until a theme switch fades it in.
        if (noche) {
            findViewById(R.id.night).setVisibility(View.VISIBLE);
            titleNight.setVisibility(View.VISIBLE);

            titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));

            findViewById(R.id.separator_n).setVisibility(View.VISIBLE);
            findViewById(R.id.title_2_cont_n).setVisibility(View.VISIBLE);
            findViewById(R.id.back_n).setVisibility(View.VISIBLE);


            title2Night.setVisibility(View.VISIBLE);
            languajeNight.setVisibility(View.VISIBLE);
            soundNight.setVisibility(View.VISIBLE);
            modeNight.setVisibility(View.VISIBLE);
            gridNight.setVisibility(View.VISIBLE);
            marqueeNight.setVisibility(View.VISIBLE);
            letterAnimNight.setVisibility(View.VISIBLE);
            colsNight.setVisibility(View.VISIBLE);
            // The sign-in row is shown only when age16 is set.
            if (age16) signOutViewNight.setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.day).setVisibility(View.VISIBLE);
            titleDay.setVisibility(View.VISIBLE);

            titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra_dark));

            findViewById(R.id.separator).setVisibility(View.VISIBLE);
            findViewById(R.id.title_2_cont).setVisibility(View.VISIBLE);
            findViewById(R.id.back).setVisibility(View.VISIBLE);

            title2Day.setVisibility(View.VISIBLE);
            languajeDay.setVisibility(View.VISIBLE);
            soundDay.setVisibility(View.VISIBLE);
            modeDay.setVisibility(View.VISIBLE);
            gridDay.setVisibility(View.VISIBLE);
            marqueeDay.setVisibility(View.VISIBLE);
            letterAnimDay.setVisibility(View.VISIBLE);
            colsDay.setVisibility(View.VISIBLE);
            if (age16) signOutView.setVisibility(View.VISIBLE);
        }

        // Listeners go on both copies, hidden or not, including the privacy rows, so a theme
        // switch or a later reveal needs no rebinding.
        findViewById(R.id.back     ).setOnClickListener(this);
        findViewById(R.id.back_n   ).setOnClickListener(this);
        languajeDay.setOnClickListener(this);
        soundDay.setOnClickListener(this);
        modeDay.setOnClickListener(this);
        gridDay.setOnClickListener(this);
        marqueeDay.setOnClickListener(this);
        letterAnimDay.setOnClickListener(this);
        colsDay.setOnClickListener(this);
        signOutView.setOnClickListener(this);
        privacyDay.setOnClickListener(this);

        languajeNight.setOnClickListener(this);
        soundNight.setOnClickListener(this);
        modeNight.setOnClickListener(this);
        gridNight.setOnClickListener(this);
        marqueeNight.setOnClickListener(this);
        letterAnimNight.setOnClickListener(this);
        colsNight.setOnClickListener(this);
        signOutViewNight.setOnClickListener(this);
        privacyNight.setOnClickListener(this);

        // Must come before the sign-in block below, which reads a string from it, and before
        // onResume calls updateTexts.
        resources = ButtonAnimator.getLocalizedResources(this);

        // Both branches leave the row opaque and clickable. They differ only in the checkbox state
        // and a not-signed-in toast, so a signed-out user can start sign-in from here.
        if (age16) {
            if (GoogleSignInHelper.isSignedIn()) {
                setSignOutChecked(true, false);
                updateSignInLabel();
                signOutView.setAlpha(1f);
                signOutViewNight.setAlpha(1f);
                signOutView.setClickable(true);
                signOutViewNight.setClickable(true);
            } else {
                Toast.makeText(this, resources.getString(R.string.not_signed_in), Toast.LENGTH_LONG).show();
                setSignOutChecked(false, false);
                updateSignInLabel();
                signOutView.setAlpha(1f);
                signOutViewNight.setAlpha(1f);
                signOutView.setClickable(true);
                signOutViewNight.setClickable(true);
            }
        }

        this.analytics = FirebaseAnalytics.getInstance(this);

        networkMonitor = new NetworkMonitor(this);

        // The consent form and the privacy row depend on the static ActividadIntro.isOver16, not on
        // the field read above.
        if (ActividadIntro.isOver16) {
            setupAdConsent();
            // Recorded so applyBackgroundTheme knows the privacy rows are in use.
            privacyVisible = true;
            if (noche) findViewById(R.id.privacy_n).setVisibility(View.VISIBLE);
            else       findViewById(R.id.privacy  ).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs every checkbox pair and value label with Prefs, without animation. When a key is
     * missing it uses these defaults: sound on, night mode off, grid off, marquee on, letter
     * animation on, and 4 columns via updateColumnsLabel.
     */
    private void loadPreferences() {
        setSoundChecked       (Prefs.getBoolean(this, "sound", true),             false);
        setNightModeChecked   (Prefs.getBoolean(this, "nightModeOn", false),      false);
        setGridChecked        (Prefs.getBoolean(this, "gridOn", false),           false);
        setMarqueeChecked     (Prefs.getBoolean(this, "marqueeOn", true),         false);
        setLetterAnimChecked  (Prefs.getBoolean(this, "letterAnimation", true),   false);
        updateColumnsLabel();
        updateLanguageLabel();
        // Re-reads the sign-in state, so a change made on the sign-in screen shows when this
        // screen starts again.
        if (age16) setSignOutChecked(GoogleSignInHelper.isSignedIn(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs loadPreferences 50 ms later on this thread's looper. Because it runs on every
        // start, returning from another screen re-syncs the checkboxes with Prefs and with the
        // sign-in state.
        new Handler().postDelayed(() -> loadPreferences(), 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every label on each resume, including the sign-in label, using the resources
        // chosen in onCreate.
        updateTexts();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onBackPressed() {
        // If a language confirmation overlay is attached, back fades it out over 300 ms and
        // removes it from the root layout, and this screen stays open. Otherwise the screen
        // finishes with RESULT_OK and the same slide transition the back buttons use.
        View existingConfirm = findViewById(R.id.lang_confirm);
        if (existingConfirm != null) {
            existingConfirm.clearAnimation();
            Animation fadeConfirm = new AlphaAnimation(1, 0);
            fadeConfirm.setDuration(300);
            fadeConfirm.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ((RelativeLayout)findViewById(R.id.root)).removeView(existingConfirm);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            existingConfirm.startAnimation(fadeConfirm);
        } else {
            setResult(Activity.RESULT_OK, null);
            finish();
            overridePendingTransition(R.anim.slide_left_to_right_2,
                    R.anim.slide_left_to_right_1);
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before the action runs, so it happens ahead of any change
        // toggleSound makes to SoundPlayer.enabled.
        SoundPlayer.play(this, R.raw.clickeo);
        int id = v.getId();
        // Each day id and its _n night twin run the same action.
        if (id == R.id.language   || id == R.id.language_n  ) {
            showLanguageDialog();

        } else if (id == R.id.sound      ||    id == R.id.sound_n) {
            toggleSound();

        } else if (id == R.id.mode       ||      id == R.id.mode_n) {
            toggleNightMode();

        } else if (id == R.id.grid       ||     id == R.id.grid_n) {
            toggleGrid();

        } else if (id == R.id.marquee    ||    id == R.id.marquee_n) {
            toggleMarquee();

        } else if (id == R.id.back       ||        id == R.id.back_n) {
            // Same exit as onBackPressed takes when no confirmation overlay is attached.
            setResult(Activity.RESULT_OK, null);
            finish();
            overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
        } else if (id == R.id.letter_anim ||  id == R.id.letter_anim_n) {
            toggleLetterAnim();
        } else if (id == R.id.num_cols     || id == R.id.num_cols_n) {
            showColumnsDialog();
        } else if (id == R.id.sign_out    ||    id == R.id.sign_out_n) {
            // Both sign-in and sign-out need the network; without it, only the banner from
            // ActividadIntro is shown.
            if (!networkMonitor.checkConnection()) {
                ActividadIntro.showNoConnectionBanner(this);
                return;
            }
            toggleSignIn();
        } else if (id == R.id.privacy     ||     id == R.id.privacy_n) {
            // reset runs before the form is requested again. showPrivacyOptions uses adSettings,
            // which exists only when ActividadIntro.isOver16 was true; that is also the only case
            // where the privacy row is shown.
            AdManager.getInstance().reset();
            showPrivacyOptions();
        }
    }

    /**
     * When signed in, it records that the user declined sign-in, unchecks the pair at once, sets
     * GameServices.pendingSignIn and signs out. When signed out, it clears that flag, sets
     * GameServices.pendingUnlock and starts sign-in, whose result arrives in onActivityResult. In
     * that case the checkbox is not touched here; loadPreferences sets it later from isSignedIn.
     */
    private void toggleSignIn() {
        if (GoogleSignInHelper.isSignedIn()) {
            Prefs.putBoolean(this, "declined_to_sign_in", true);
            setSignOutChecked(false, true);
            GameServices.pendingSignIn = true;
            GoogleSignInHelper.signOut(this);
        } else {
            Prefs.putBoolean(this, "declined_to_sign_in", false);
            GameServices.pendingUnlock = true;
            GoogleSignInHelper.startSignIn(this);
        }
    }

    /**
     * Writes every label into both copies, whichever is visible, so a later theme switch shows
     * current text. The language row appends the display name: for example, stored code "fi" gives
     * the language title followed by " (Suomi)".
     */
    public void updateTexts() {
        String appname        = resources.getString(R.string.app_name);
        String settings       = resources.getString(R.string.settings);
        String language       = resources.getString(R.string.pref_title_language) + " (" + getLanguageName() + ")";
        String sound          = resources.getString(R.string.sound);
        String nightMode      = resources.getString(R.string.night_mode);
        String grid           = resources.getString(R.string.grid);
        String marquee        = resources.getString(R.string.marquee);
        String letterAnim     = resources.getString(R.string.letter_anim);
        String numCols        = resources.getString(R.string.num_cols_label);
        String privacy        = resources.getString(R.string.privacy);

      ((TextView) findViewById(R.id.title      )).setText(appname);
      ((TextView) findViewById(R.id.title_2    )).setText(settings);
      ((TextView) findViewById(R.id.lang_title )).setText(language);
      ((TextView) findViewById(R.id.sound_txt  )).setText(sound);
      ((TextView) findViewById(R.id.mode_txt   )).setText(nightMode);
      ((TextView) findViewById(R.id.grid_txt   )).setText(grid);
      ((TextView) findViewById(R.id.marquee_txt)).setText(marquee);
      ((TextView) findViewById(R.id.letter_anim_txt)).setText(letterAnim);
      ((TextView) findViewById(R.id.num_cols_txt   )).setText(numCols);
      ((TextView) findViewById(R.id.privacy_txt    )).setText(privacy);

        ((TextView) findViewById(R.id.title_n        )).setText(appname);
        ((TextView) findViewById(R.id.title_2_n      )).setText(settings);
        ((TextView) findViewById(R.id.lang_title_n   )).setText(language);
        ((TextView) findViewById(R.id.sound_txt_n    )).setText(sound);
        ((TextView) findViewById(R.id.mode_txt_n     )).setText(nightMode);
        ((TextView) findViewById(R.id.grid_txt_n     )).setText(grid);
        ((TextView) findViewById(R.id.marquee_txt_n  )).setText(marquee);
        ((TextView) findViewById(R.id.letter_anim_txt_n)).setText(letterAnim);
        ((TextView) findViewById(R.id.num_cols_txt_n    )).setText(numCols);
        ((TextView) findViewById(R.id.privacy_txt_n     )).setText(privacy);

        // Also refreshes the sign-in label, so it follows a sign-in that finished while this
        // screen was paused.
        updateSignInLabel();
    }

    /**
     * Builds the consent settings for six ad networks, with explicit age confirmation, location
     * check, a no-consent option and short text, then starts the consent check. Its answer comes
     * back through this activity's ConsentListener methods.
     */
    void setupAdConsent() {
    	adSettings = new AdSettings(
                AdConfig.ADMOB, AdConfig.IRONSOURCE,
                AdConfig.UNITY, AdConfig.APPLOVIN,
                AdConfig.FACEBOOK, AdConfig.VUNGLE)
                .withPrivacyPolicy("https://studio.example/apps-privacy-policy/privacy_policy_word_search_puzzle.html")
                .withPublisherIds(getResources().getString(R.string.admob_publisher_id)).withExplicitAgeConfirmation(true).withLocationCheck(true)
                .withAllowNoConsent(true)
                .withShortText(true);
        AdManager.getInstance().checkConsent(this, adSettings);
    }

    /**
     * Reuses the settings built by setupAdConsent; onClick resets AdManager just before this call.
     */
    private void showPrivacyOptions() {
        AdManager.getInstance().checkConsent(this, adSettings);
    }

    /**
     * Turns the stored language code into a display name. A code not in the switch, such as "zh",
     * and "en" both fall back to "English", the initial value.
     */
    private String getLanguageName() {
        String code = Prefs.getString(this, getResources().getString(R.string.pref_key_language), null);
        String language = "English";
        switch (code) {
            case "cs": language = "Čeština"; break;
            case "da": language = "Dansk"; break;
            case "de": language = "Deutsch"; break;
            case "el": language = "Ελληνικά"; break;
            case "es": language = "Español"; break;
            case "fi": language = "Suomi"; break;
            case "fr": language = "Français"; break;
            case "hu": language = "Magyar"; break;
            case "it": language = "Italiano"; break;
            case "ja": language = "日本語"; break;
            case "ko": language = "한국어"; break;
            case "nl": language = "Nederlands"; break;
            case "no": language = "Norsk"; break;
            case "pl": language = "Polski"; break;
            case "pt": language = "Português"; break;
            case "ro": language = "Română"; break;
            case "ru": language = "P\u0443\u0441\u0441\u043a\u0438\u0439"; break;
            case "sv": language = "Svenska"; break;
            case "tr": language = "Türkçe"; break;
            case "sw": language = "Swahili"; break;
        }
        return language;
    }

    /**
     * Each setter below drives the day and night checkbox of one row together, so both copies
     * agree whichever is visible. animate is false when syncing from Prefs and true after a user
     * toggle.
     */
    private void setNightModeChecked(boolean noche, boolean animate) {
        ((SmoothCheckBox) findViewById(R.id.modeDot)  ).setChecked(noche, animate);
        ((SmoothCheckBox) findViewById(R.id.modeDot_n)).setChecked(noche, animate);
    }

    private void setSoundChecked(boolean sonando, boolean animate) {
        ((SmoothCheckBox) findViewById(R.id.soundDot)  ).setChecked(sonando, animate);
        ((SmoothCheckBox) findViewById(R.id.soundDot_n)).setChecked(sonando, animate);
    }
    private void setGridChecked(boolean grilla, boolean animate)  {
        ((SmoothCheckBox) findViewById(R.id.gridDot)  ).setChecked(grilla , animate);
        ((SmoothCheckBox) findViewById(R.id.gridDot_n)).setChecked(grilla , animate);
    }
    private void setMarqueeChecked(boolean marquee, boolean animate)  {
        ((SmoothCheckBox) findViewById(R.id.marqueeDot)  ).setChecked(marquee , animate);
        ((SmoothCheckBox) findViewById(R.id.marqueeDot_n)).setChecked(marquee , animate);
    }
    private void setLetterAnimChecked(boolean animation, boolean animate)  {
        ((SmoothCheckBox) findViewById(R.id.letterAnimDot)  ).setChecked(animation , animate);
        ((SmoothCheckBox) findViewById(R.id.letterAnimDot_n)).setChecked(animation , animate);
    }

    private void setSignOutChecked(boolean signedIn, boolean animate) {
        ((SmoothCheckBox) findViewById(R.id.sign_out_dot)  ).setChecked(signedIn, animate);
        ((SmoothCheckBox) findViewById(R.id.sign_out_dot_n)).setChecked(signedIn, animate);
    }

    /**
     * Each toggle reads the stored value with the same default as loadPreferences, negates it and
     * writes it back before updating the checkboxes. On a fresh install sound defaults to true, so
     * the first tap stores false. The new value is also copied into SoundPlayer.enabled.
     */
    private void toggleSound() {
        boolean sonando = !Prefs.getBoolean(this, "sound", true);
        Prefs.putBoolean(this, "sound", sonando);
        setSoundChecked(sonando, true);
        SoundPlayer.enabled = sonando;
    }

    /**
     * The pref must be written before applyBackgroundTheme runs, because it reads the pref again
     * to pick which copy to fade in.
     */
    private void toggleNightMode() {
        boolean noche = !Prefs.getBoolean(this, "nightModeOn", false);
        Prefs.putBoolean(this, "nightModeOn", noche);
        setNightModeChecked(noche, true);
        applyBackgroundTheme();
    }

    private void toggleGrid() {
        boolean grilla = !Prefs.getBoolean(this, "gridOn", false);
        Prefs.putBoolean(this, "gridOn", grilla);
        setGridChecked(grilla, true);
    }

    private void toggleMarquee() {
        boolean marquee = !Prefs.getBoolean(this, "marqueeOn", true);
        Prefs.putBoolean(this, "marqueeOn", marquee);
        setMarqueeChecked(marquee, true);
    }

    private void toggleLetterAnim() {
        boolean animation = !Prefs.getBoolean(this, "letterAnimation", true);
        Prefs.putBoolean(this, "letterAnimation", animation);
        setLetterAnimChecked(animation, true);
        // Also copied into the static Diseno.letterAnimation, so code reading that field sees the
        // change without reading Prefs.
        Diseno.letterAnimation = animation;
    }
    
    /**
     * Cross-fades the day and night copies. The current copy fades out over 600 ms, and 300 ms
     * later the other copy starts its own 600 ms fade-in, so the two overlap between 300 and 600
     * ms. Sign-in and privacy rows enter the arrays only when they are in use; both fade helpers
     * skip the null entries.
     */
    private void applyBackgroundTheme() {
        boolean night = Prefs.getBoolean(this, "nightModeOn", false);

        // titleBox is in both arrays, so it fades out and back in, while its background color
        // switches at once below.
        View[] dayViews = new View[] {
            this.titleBox,
            findViewById(R.id.day),
            findViewById(R.id.title),
            findViewById(R.id.separator),
            findViewById(R.id.title_2_cont),
            findViewById(R.id.back),
            findViewById(R.id.title_2),
            findViewById(R.id.language),
            findViewById(R.id.sound),
            findViewById(R.id.mode),
            findViewById(R.id.grid),
            findViewById(R.id.marquee),
            findViewById(R.id.letter_anim),
            findViewById(R.id.num_cols),
            age16          ? findViewById(R.id.sign_out) : null,
            privacyVisible ? findViewById(R.id.privacy)  : null
        };
        View[] nightViews = new View[] {
            this.titleBox,
            findViewById(R.id.night),
            findViewById(R.id.title_n),
            findViewById(R.id.separator_n),
            findViewById(R.id.title_2_cont_n),
            findViewById(R.id.back_n),
            findViewById(R.id.title_2_n),
            findViewById(R.id.language_n),
            findViewById(R.id.sound_n),
            findViewById(R.id.mode_n),
            findViewById(R.id.grid_n),
            findViewById(R.id.marquee_n),
            findViewById(R.id.letter_anim_n),
            findViewById(R.id.num_cols_n),
            age16          ? findViewById(R.id.sign_out_n) : null,
            privacyVisible ? findViewById(R.id.privacy_n)  : null
        };

        final View[] viewsToFadeOut;
        final View[] viewsToFadeIn;

        if (night) {
            this.titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            viewsToFadeOut = dayViews;
            viewsToFadeIn  = nightViews;
        } else {
            this.titleBox.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra_dark));
            viewsToFadeOut = nightViews;
            viewsToFadeIn  = dayViews;
        }

        fadeOutViews(viewsToFadeOut);

        new Handler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    fadeInViews(viewsToFadeIn);
                }
            }, 300);
    }

    /**
     * Makes each view visible first so the fade can be seen, and fill-after holds it at alpha 0
     * once the run ends. When the fade ends, the view becomes unclickable, disabled and GONE, so
     * the hidden copy takes neither clicks nor space.
     */
    private void fadeOutViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(600);
                fadeOut.setFillAfter(true);
                final View view = views[i];
                view.setVisibility(View.VISIBLE);
                view.startAnimation(fadeOut);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {}
                    public void onAnimationRepeat(Animation animation) {}
                    public void onAnimationEnd(Animation animation) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Re-enables and shows each view before a 600 ms fade from alpha 0 to 1, undoing what
     * fadeOutViews did when that copy was last hidden.
     */
    private void fadeInViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(600);
                fadeIn.setFillAfter(true);
                views[i].setClickable(true);
                views[i].setEnabled(true);
                views[i].setVisibility(View.VISIBLE);
                views[i].startAnimation(fadeIn);
            }
        }
    }

    /**
     * Static, so it can be called with any Activity; it reads AGE_13 and AGE_16. With consent and
     * age16, it grants IronSource consent, sets both AdMob tags to false, starts ads and
     * configures sign-in. Without consent but with age16, it denies consent, sets both tags to
     * false and still configures sign-in and starts ads. Without consent, with age13 but not
     * age16, it denies consent and sets AdMob_TFUA to true without starting ads. Every other
     * combination does nothing, including consent without age16.
     */
    public static void applyConsent(boolean consent, Activity context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        boolean age13 = sharedPrefs.getBoolean("AGE_13", false);
        boolean age16 = sharedPrefs.getBoolean("AGE_16", false);
        if (consent) {
            if (age16) {
                System.out.println("Permito el consentimiento y soy mayor de 16");
                IronSource.setConsent(true);
                IronSource.setMetaData("AdMob_TFCD", "false");
                IronSource.setMetaData("AdMob_TFUA", "false");

                ActividadIntro.initAds(context);
                GoogleSignInHelper.configureSignIn(context);
            }

        } else {
            if (age16) {
                System.out.println(" No Permito el consentimiento y soy mayor de 16");
                IronSource.setConsent(false);
                IronSource.setMetaData("AdMob_TFUA", "false");
                IronSource.setMetaData("AdMob_TFCD", "false");
                GoogleSignInHelper.configureSignIn(context);
                ActividadIntro.initAds(context);
            } else if (age13) {
                System.out.println(" No se Permite el consentimiento es menor de 13");
                IronSource.setConsent(false);
                IronSource.setMetaData("AdMob_TFUA", "true");
            }
        }
    }
    
    /**
     * LanguageChangeListener handles confirmation of the chosen language; the dialog is not shown
     * once this activity is finishing.
     */
    private void showLanguageDialog() {
        LanguageDialog dialog = new LanguageDialog(this, resources);
        dialog.setListener(new LanguageChangeListener(this));
        if (!isFinishing()) {
            dialog.show();
        }
    }
    
    /**
     * Package-private so LanguageChangeListener can refresh it after saving a choice. It
     * uppercases the stored code using that code's own locale, so "tr" becomes "TR", and writes
     * the result to both copies.
     */
    final void updateLanguageLabel() {
        String current = Prefs.getString(this, getResources().getString(R.string.pref_key_language), null);
        ((TextView) findViewById(R.id.lang_value  )).setText(current.toUpperCase(new Locale(current)));
        ((TextView) findViewById(R.id.lang_value_n)).setText(current.toUpperCase(new Locale(current)));
    }

    /**
     * The dialog returns the column count as text. It is parsed with Integer.parseInt, stored
     * under "num_cols", and then both labels are refreshed.
     */
    private void showColumnsDialog() {
        ColumnsDialog dialog = new ColumnsDialog(this, resources);
        dialog.setListener(new ColumnsDialog.ColumnListener() {
            @Override
            public void onColumnSelected(String col) {
                int colum = Integer.parseInt(col);
                Prefs.putInt(ActividadConfiguracion.this, "num_cols", colum);
                updateColumnsLabel();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void updateColumnsLabel() {
        // Shows 4 when no column count has been stored.
        int col = Prefs.getInt(this, "num_cols", 4);
        ((TextView) findViewById(R.id.num_cols_value  )).setText(String.valueOf(col));
        ((TextView) findViewById(R.id.num_cols_value_n)).setText(String.valueOf(col));
    }

    /**
     * The label names the action that is available: when signed in it shows the sign-out text, and
     * when signed out it shows the sign-in text.
     */
    private void updateSignInLabel() {
        String label = GoogleSignInHelper.isSignedIn()
                ? resources.getString(R.string.gpg_sign_out_label)
                : resources.getString(R.string.gpg_sign_in_label);
        ((TextView) findViewById(R.id.sign_out_txt  )).setText(label);
        ((TextView) findViewById(R.id.sign_out_txt_n)).setText(label);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in result is handled here; every other result goes only to super.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            // On success the account goes to GoogleSignInHelper.onSignedIn. On an ApiException the
            // helper is told the user is signed out, and, unless the activity is finishing, an
            // alert shows the exception message, or "Error" when the message is null or empty.
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                GoogleSignInHelper.onSignedIn(account, this);
            } catch (ApiException e) {
                String msg = e.getMessage();
                if (msg == null || msg.isEmpty()) msg = "Error";
                GoogleSignInHelper.onSignedOut();
                if (!isFinishing()) {
                    new AlertDialog.Builder(this)
                            .setMessage(msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        }
    }
    
}
