/*
 * Runs the game's start screen. It reads stored flags, sets the theme and texts, plays a staggered
 * entrance of the title and buttons, and routes clicks to play, settings, help, store rating, and
 * signed-in leaderboards or achievements. onCreate starts initPreferences on a worker thread. That
 * thread stores a language, prepares the database and sounds, then posts listener setup to the
 * main thread, which starts a chain of delayed animations ending in the rate prompt. The stored
 * AGE_16 flag, cached in the static isOver16, gates the ad consent flow, the game-service buttons
 * and silent sign-in. Consent results arrive through onConsentResult, and the static helpers for
 * consent, ads and the offline banner accept any Activity.
 */
package com.evvivik.game.android.actividades;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.evvivik.game.android.R;

import adevents.AdEvent;

import consent.AdConfig;
import consent.AdManager;
import consent.AdSettings;
import consent.ConsentInfo;
import consent.ConsentLevel;
import consent.ConsentRequestMode;

import data.GameDatabase;
import prefs.Prefs;

import app.dialogs.HelpDialog;

import app.game.GameServices;
import app.game.GoogleSignInHelper;
import app.game.NetworkMonitor;
import app.game.RateDialogHelper;

import drawables.DrawableUtils;

import util.ButtonAnimator;
import util.SoundPlayer;

public class ActividadIntro extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, AdManager.ConsentListener {

    /**
     * Resources in the stored language, refreshed by each setTexts call.
     */
    private Resources localizedResources;

    RelativeLayout rootLayout;
    /**
     * Static, so it is shared by all instances. onCreate reloads it from the stored AGE_16 flag
     * each time the screen is created.
     */
    static boolean isOver16;
    boolean nightMode;
    /**
     * Built by requestAdConsent and reused by onAdEvent so the consent dialog is shown with the
     * same settings.
     */
    AdSettings adConfig;

    NetworkMonitor networkMonitor;
    /**
     * Length in milliseconds of each entrance animation, and also the delay between one step of
     * the entrance chain and the next.
     */
    private static int animationDuration = 200;

    /**
     * First step of the entrance chain: the title grows from its top centre while fading in, and
     * the play button is scheduled one step later. With the 150 ms delay from setupListeners, the
     * title starts at 150 ms and the play button at 350 ms.
     */
    private void showTitleAnimation() {
        final View viewById = findViewById(R.id.title);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(animationDuration);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(animationDuration);

        new Handler().postDelayed(this::showPlayAnimation, animationDuration);

        // Fade and scale run together; a second startAnimation would replace the first.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(scaleAnimation);
        viewById.setVisibility(View.VISIBLE);
        viewById.startAnimation(animSet);
    }
    /**
     * Second step: the play button grows from its top centre and fades in, then
     * showAchievementButtons runs one step later.
     */
    private void showPlayAnimation() {
        final View viewById = findViewById(R.id.play);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(animationDuration);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(animationDuration);

        new Handler().postDelayed(this::showAchievementButtons, animationDuration);

        // Fade and scale run together; a second startAnimation would replace the first.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(scaleAnimation);
        viewById.setVisibility(View.VISIBLE);
        viewById.startAnimation(animSet);
    }
    /**
     * The game-service buttons appear only when the AGE_16 flag is set. Otherwise this step is
     * skipped and the help row starts at once. Pivots 1.0 and 0.0 grow the two buttons from their
     * top right and top left corners.
     */
    private void showAchievementButtons() {
        if (isOver16) {
            View viewById = findViewById(R.id.achievements_btn);
            viewById.setVisibility(View.VISIBLE);
            viewById.startAnimation(createFadeScaleAnimation(1.0f));
            viewById = findViewById(R.id.leaderboards_btn);
            viewById.setVisibility(View.VISIBLE);
            viewById.startAnimation(createFadeScaleAnimation(0.0f));
            new Handler().postDelayed(this::showHelpButtons, animationDuration);
        } else {
            showHelpButtons();
        }
    }
    /**
     * Last step: the help, settings and rate buttons appear together, growing from right, centre
     * and left. The end of the rate button's animation triggers openNextScreen. With the flag set,
     * the chain finishes about 950 ms after listeners are attached (150 + 4 × 200), or 750 ms
     * without it.
     */
    private void showHelpButtons() {
        View viewById = findViewById(R.id.help_btn);
        viewById.setVisibility(View.VISIBLE);
        viewById.startAnimation(createFadeScaleAnimation(1.0f));
        viewById = findViewById(R.id.config_btn);
        viewById.setVisibility(View.VISIBLE);
        viewById.startAnimation(createFadeScaleAnimation(0.5f));
        viewById = findViewById(R.id.rate_btn);
        Animation rateAnimation = createFadeScaleAnimation(0.0f);
        rateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once the rate button is fully shown, so any rate dialog appears after the
                // whole entrance.
                openNextScreen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        viewById.setVisibility(View.VISIBLE);
        viewById.startAnimation(rateAnimation);
    }

    /**
     * Delegates to RateDialogHelper, which decides whether a rate dialog is due.
     */
    private void openNextScreen() {
        RateDialogHelper.showRateDialogIfNeeded(this);
    }

    /**
     * initPreferences runs on a worker thread, so listener setup and the animation chain are
     * posted to the main looper, where views may be touched.
     */
    private void setupViews() {
        new Handler(Looper.getMainLooper()).post(this::setupListeners);
    }
    /**
     * Play gets both touch and click listeners: touch drives its press animation, click opens the
     * next screen. Each other button gets only the click listener.
     */
    private void setupListeners() {
        Button button = findViewById(R.id.play);
        button.setOnTouchListener(this);
        button.setOnClickListener(this);
        findViewById(R.id.config_btn).setOnClickListener(this);
        findViewById(R.id.rate_btn).setOnClickListener(this);
        findViewById(R.id.achievements_btn).setOnClickListener(this);
        findViewById(R.id.leaderboards_btn).setOnClickListener(this);
        findViewById(R.id.help_btn).setOnClickListener(this);
        // This method runs from the main-looper post, so this Handler is bound to the main thread
        // and the title animation runs there too.
        new Handler().postDelayed(this::showTitleAnimation, 150L);
    }
    /**
     * Runs off the main thread from onCreate. On first launch, with no language stored, it stores
     * the device language if that appears in language_codes, and "en" otherwise. A device set to a
     * language missing from that array therefore starts in English. The database and sounds are
     * prepared on every launch before the listeners are set up.
     */
    private void initPreferences() {
        if (Prefs.getString(this, getResources().getString(R.string.pref_key_language), null) == null) {
            Configuration configuration = getResources().getConfiguration();
            String language;
            // Android N and above expose a locale list, whose first entry is the primary locale.
            // Older versions offer only the single configuration locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                language = configuration.locale.getLanguage();
            }
            String[] languages = getResources().getStringArray(R.array.language_codes);
            boolean supported = false;
            for (String code : languages) {
                if (code.equals(language)) {
                    supported = true;
                    break;
                }
            }

            if (!supported)
            {
                language = "en";
            }
            Prefs.putString(this, getResources().getString(R.string.pref_key_language), language);
            // Texts must be reloaded in the new language, and runOnUiThread is needed because this
            // code runs on the worker thread.
            updateTextsOnUiThread();
        }
        initDatabase();
        SoundPlayer.loadSounds(this);
        setupViews();
    }
    /**
     * Must run on the main thread. Reads texts from resources for the stored language rather than
     * from the default resources.
     */
    private void setTexts() {
        TextView title = findViewById(R.id.title);
        Button play = findViewById(R.id.play);
        localizedResources = ButtonAnimator.getLocalizedResources(this);
        title.setText(localizedResources.getString(R.string.app_name));
        play.setText(localizedResources.getString(R.string.play));
    }
    public void updateTextsOnUiThread() {
        runOnUiThread(this::setTexts);
    }

    /**
     * personalConsent selects personalised consent. Nothing happens unless AGE_16 is stored true.
     * Both branches sign in and start ads; only the IronSource consent flag differs.
     */
    public static void applyConsent(boolean personalConsent, Activity activity) {
        // Reads the flag from storage on each call instead of using the static isOver16, so it
        // works for any Activity passed in.
        boolean over16 = activity.getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE).getBoolean("AGE_16", false);
        if (personalConsent) {
            if (over16) {
                System.out.println("Permito el consentimiento y soy mayor de 16");
                IronSource.setConsent(true);
                IronSource.setMetaData("AdMob_TFCD", "false");
                IronSource.setMetaData("AdMob_TFUA", "false");
                GoogleSignInHelper.configureSignIn(activity);
                initAds(activity);
            }
        } else if (over16) {
            System.out.println(" No Permito el consentimiento y soy mayor de 16");
            IronSource.setConsent(false);
            IronSource.setMetaData("AdMob_TFUA", "false");
            IronSource.setMetaData("AdMob_TFCD", "false");
            GoogleSignInHelper.configureSignIn(activity);
            initAds(activity);
        }
    }

    /**
     * The database is opened and closed at once; only the work done by createDatabase is kept.
     */
    private void initDatabase() {
        GameDatabase database = new GameDatabase(this);
        database.createDatabase();
        database.close();
    }

    /**
     * Shows a temporary offline banner on the activity's root RelativeLayout, which must have the
     * id root. The tag lookup keeps at most one banner at a time, so a second call while one is
     * shown returns early. The banner slides in with no_conn_down and starts leaving 2000 ms
     * later.
     */
    public static void showNoConnectionBanner(Activity activity) {
        RelativeLayout relativeLayout = activity.findViewById(R.id.root);
        if (relativeLayout.findViewWithTag("no_connection") != null) {
            return;
        }

        TextView textView = new TextView(activity);
        textView.setTag("no_connection");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.no_connection_text_size));
        Prefs.getBoolean(activity, "nightModeOn", false);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.blanco));
        textView.setText(ButtonAnimator.getLocalizedResources(activity).getString(R.string.no_connection));
        textView.setBackgroundResource(R.drawable.no_connection);
        textView.setGravity(Gravity.CENTER);
        // Full width, with its height taken from a dimension resource and truncated to whole
        // pixels.
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.no_connection_height)));
        textView.setVisibility(View.GONE);
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.no_conn_down);
        relativeLayout.addView(textView);
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(loadAnimation);
        new Handler().postDelayed(() -> fadeOutNoConnection(activity, relativeLayout, textView), 2000L);
    }

    /**
     * Starts the no_conn_up animation. Its listener removes the banner when the animation ends,
     * which lets showNoConnectionBanner add a new one afterwards.
     */
    private static void fadeOutNoConnection(Activity activity, RelativeLayout relativeLayout, final TextView textView) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.no_conn_up);
        loadAnimation.setAnimationListener(new NoConnectionAnimationListener(relativeLayout, textView));
        textView.startAnimation(loadAnimation);
    }

    /**
     * Starts IronSource for the interstitial and rewarded video units. Each call in this class
     * comes after the IronSource consent has been set.
     */
    public static void initAds(Activity activity) {
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    /**
     *
     * GESTION DE CONSENTIMINTOS DE PUBLICIDAD
     *
     */
    void requestAdConsent() {
        // One consent request covers every listed network. The settings require explicit age
        // confirmation and a forced choice, allow refusing all consent, and use a bottom sheet.
        this.adConfig = new AdSettings(AdConfig.ADMOB, AdConfig.IRONSOURCE, AdConfig.UNITY, AdConfig.APPLOVIN, AdConfig.FACEBOOK,
                AdConfig.VUNGLE)
                .withPrivacyPolicy("https://studio.example/apps-privacy-policy/privacy_policy_word_search_puzzle.html")
                .withPublisherIds(getResources().getString(R.string.admob_publisher_id)).withExplicitAgeConfirmation(true).withForceSelection(true)
                .withAllowNoConsent(true).withRequestMode(ConsentRequestMode.DEFAULT).withBottomSheet(true);
        AdManager.getInstance().checkConsent(this, this.adConfig);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Shows the consent dialog for the event's result using the stored settings, so
        // requestAdConsent must have run first.
        AdManager.getInstance().showDialog(this, this.adConfig, adEvent.getResult());
    }

    /**
     * Builds a fade-in plus grow-from-zero set for the button rows. pivotX is a fraction of the
     * view's width: 0.0 grows from the left edge, 0.5 from the centre and 1.0 from the right,
     * always from the top edge. Passing true shares the set's interpolator with both children, and
     * the set's duration is applied to each child as well.
     */
    public AnimationSet createFadeScaleAnimation(float pivotX) {
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(animationDuration);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f,
                1.0f);

        ScaleAnimation scale = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0.0f);

        animSet.addAnimation(fadeIn);
        animSet.addAnimation(scale);

        return animSet;
    }
    /**
     * ADAPTO LAS COSAS A LA ACTIVIDAD
     */
    public void applyTheme() {
        // Re-read on each call, so a change made on the settings screen shows when onResume runs.
        nightMode = Prefs.getBoolean(this, "nightModeOn", false);
        TextView title = findViewById(R.id.title);
        Button play = findViewById(R.id.play);
        ImageButton rate = findViewById(R.id.rate_btn);
        ImageButton config = findViewById(R.id.config_btn);
        ImageButton achievements = findViewById(R.id.achievements_btn);
        ImageButton leaderboards = findViewById(R.id.leaderboards_btn);
        ImageButton help = findViewById(R.id.help_btn);
        // Night mode uses a flat dark background and returns before the animated day background is
        // set up.
        if (nightMode) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.negro_noche));
            title.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            play.setTextColor(ContextCompat.getColor(this, R.color.blanco));
            play.setBackgroundResource(R.drawable.play_btn_rect_n);
            rate.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.star_icon));
            config.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.settings_icon));
            leaderboards.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.leaderboards_icon));
            achievements.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.achievements_icon));
            help.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.help_icon));
            return;
        }

        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra));
        this.rootLayout.setBackground(DrawableUtils.getDrawable(this, R.drawable.gradiente_lista));
        // The cast needs gradiente_lista to be a frame animation drawable, or this line throws
        // ClassCastException. Frames fade in over 2000 ms and fade out over 4000 ms.
        AnimationDrawable frameAnimation = (AnimationDrawable) this.rootLayout.getBackground();
        frameAnimation.setEnterFadeDuration(2000);
        frameAnimation.setExitFadeDuration(4000);
        frameAnimation.start();
        title.setTextColor(ContextCompat.getColor(this, R.color.blanco));
        play.setTextColor(ContextCompat.getColor(this, R.color.negro));
        play.setBackground(DrawableUtils.getDrawable(this, R.drawable.play_btn_rect));
        rate.setImageResource(R.drawable.star_icon);
        config.setImageResource(R.drawable.settings_icon);
        leaderboards.setImageResource(R.drawable.leaderboards_icon);
        achievements.setImageResource(R.drawable.achievements_icon);
        help.setImageResource(R.drawable.help_icon);
    }

    /**
     * getResult(ApiException.class) returns the account or throws the sign-in failure. On failure,
     * the helper is marked signed out and the message is shown in a dialog unless the activity is
     * finishing. "Error" replaces a null or empty message.
     */
    private void handleSignInResult(Intent intent) {
        Task<GoogleSignInAccount> completedTask = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            GoogleSignInHelper.onSignedIn(completedTask.getResult(ApiException.class), this);
        } catch (ApiException e) {
            String statusMessage = e.getMessage();
            if (statusMessage == null || statusMessage.isEmpty()) {
                statusMessage = "Error";
            }
            GoogleSignInHelper.onSignedOut();
            if (!isFinishing()) {
                new AlertDialog.Builder(this).setMessage(statusMessage).setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the Google sign-in screen
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            handleSignInResult(data);
        }
    }

    /**
     * Clearing declined_to_sign_in re-enables the silent sign-in in onResume. A signed-in user
     * goes straight to the leaderboards. Otherwise the interactive sign-in starts, and its result
     * comes back through onActivityResult. When offline, only the banner is shown.
     */
    private void leaderboards() {
        if (networkMonitor.checkConnection()) {
            Prefs.putBoolean(this, "declined_to_sign_in", false);
            if (GoogleSignInHelper.isSignedIn()) {
                GameServices.fetchLeaderboardIntent(this);
            } else
                GoogleSignInHelper.startSignIn(this);
        } else {
            showNoConnectionBanner(this);
        }
    }

    /**
     * Same flow as leaderboards, but opens achievements.
     */
    private void achievements() {
        if (networkMonitor.checkConnection()) {
            Prefs.putBoolean(this, "declined_to_sign_in", false);
            if (GoogleSignInHelper.isSignedIn()) {
                GameServices.fetchAchievementsIntent(this);
            } else
                GoogleSignInHelper.startSignIn(this);
        } else {
            showNoConnectionBanner(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every button before the switch picks an action.
        SoundPlayer.play(this, R.raw.clickeo);
        switch (view.getId()) {
            case R.id.play:
                Intent intent = new Intent(this, ActividadDificultad.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
                break;
            case R.id.help_btn:
                // The dialog is always built, but it is shown only while the activity is not
                // finishing.
                HelpDialog dialog = new HelpDialog(this);
                if (!isFinishing()) {
                    dialog.show();
                    break;
                }
                break;
            case R.id.config_btn:
                Intent settingsIntent = new Intent(this, ActividadConfiguracion.class);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
                break;
            case R.id.achievements_btn:
                achievements();
                break;
            case R.id.rate_btn:
                // The store app is tried first through the market scheme. If no app handles it,
                // the web page opens instead. Either way, dont_show_rate_dialog_again is stored
                // true, whether or not the user actually rates.
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                Prefs.putBoolean(this, "dont_show_rate_dialog_again", true);
                break;
            case R.id.leaderboards_btn:
                leaderboards();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_introduccion);

        Prefs.init(this);

        AdManager.getInstance().init(this);
        nightMode = Prefs.getBoolean(this, "nightModeOn", false);
        SharedPreferences preferences = getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        isOver16 = preferences.getBoolean("AGE_16", false);
        this.rootLayout = findViewById(R.id.root);
        this.networkMonitor = new NetworkMonitor(this);
        if (nightMode) {
            this.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.negro_noche));
        } else {
            this.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_barra));
        }
        // Runs alongside the rest of onCreate, and later posts the listener setup and entrance
        // animations back to the main thread.
        new Thread(this::initPreferences).start();
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
        if (this.networkMonitor.checkConnection()) {
            if (isOver16)
                requestAdConsent();
            else {
                System.out.println(" No se Permite el consentimiento es menor de 13");
                IronSource.setConsent(false);
                IronSource.setMetaData("AdMob_TFUA", "true");
                initAds(this);
                findViewById(R.id.google_container).setVisibility(View.GONE);
            }
        }
        // "000" is the lookup default, so a device id is saved when none is stored yet.
        if (getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE).getString("DEVICE_ID", "000").equals("000"))
            GoogleSignInHelper.saveDeviceId(this);
    }

    @Override
    protected void onResume() {
        // Texts and theme are refreshed on each resume, so language or night-mode changes made
        // elsewhere appear on return. Silent sign-in runs only if the user has not declined it,
        // the device is online, and the AGE_16 flag is set.
        super.onResume();
        updateTextsOnUiThread();
        applyTheme();
        if (!Prefs.getBoolean(this, "declined_to_sign_in", false))
            if (this.networkMonitor.checkConnection() && isOver16)
                GoogleSignInHelper.signInSilently(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN and ACTION_UP on the play button animate; other views and actions pass
        // through untouched.
        int action = motionEvent.getAction();
        if (view.getId() == R.id.play) {
            // Returning false lets the click still be delivered.
            if (action == MotionEvent.ACTION_DOWN)
                ButtonAnimator.animatePress(view);
            if (action == MotionEvent.ACTION_UP) {
                ButtonAnimator.animateRelease(view);
            }
        }
        return false;
    }

    @Override
    public void onConsentResult(ConsentInfo consentInfo, boolean userPrefersAdFree) {
        // When userPrefersAdFree is true, NO_CONSENT only shows a toast and starts no ads. When it
        // is false, NO_CONSENT is not handled.
        if (userPrefersAdFree) {
            switch (consentInfo.getConsent()) {
                case NO_CONSENT:
                    Toast.makeText(this, "User does NOT accept ANY ads - depending on your setup he may want to buy the app though, handle this!", Toast.LENGTH_LONG).show();
                    break;
                case NON_PERSONAL_CONSENT_ONLY:
                    // Within this case the level is NON_PERSONAL_CONSENT_ONLY, so the comparison
                    // is false and applyConsent takes its non-personal branch.
                    ConsentLevel consent = consentInfo.getConsent();
                    applyConsent(consent == ConsentLevel.PERSONAL_CONSENT, this);
                    break;
                case PERSONAL_CONSENT:
                case AUTOMATIC_PERSONAL_CONSENT:
                    // isPersonalConsent on the level decides which IronSource consent value
                    // applyConsent sets.
                    applyConsent(consentInfo.getConsent().isPersonalConsent(), this);
                    break;
            }
        } else
            switch (consentInfo.getConsent()) {
                case NON_PERSONAL_CONSENT_ONLY:
                case AUTOMATIC_PERSONAL_CONSENT:
                case PERSONAL_CONSENT:
                    applyConsent(consentInfo.getConsent().isPersonalConsent(), this);
            }
    }
}
