/*
 * Starts the intro activity under Robolectric and checks its first-run storage, buttons, ad
 * consent and network handling. The static helpers are shared with the other intro tests.
 * resetServices clears the static ad and sign-in state, setAge16 writes the age flags the intro
 * reads, startIntro waits for the buttons to be wired, and runAnimations lets the delayed views
 * appear. Consent is seen through IronSource's recorded calls, consent value and metadata, and
 * network state through the Robolectric shadow of ConnectivityManager.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivik.game.android.actividades.ActividadConfiguracion;
import com.evvivik.game.android.actividades.ActividadDificultad;
import com.evvivik.game.android.actividades.ActividadIntro;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialogs.HelpDialog;
import app.game.GameServices;
import prefs.Prefs;

/** The intro screen (ActividadIntro): first run, its buttons, the ad consent and NetworkMonitor. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        resetServices();
    }

    /** Clears the static state the intro touches (ads, sign-in). */
    static void resetServices() {
        // These fields are static, so they are cleared here rather than left to each new activity.
        // Clearing them stops one test's calls, consent or sign-in from leaking into the next.
        IronSource.metaData.clear();
        IronSource.calls.clear();
        IronSource.setRewardedVideoAvailable(false);
        GameServices.signInClient = null;
        GameServices.signInOptions = null;
        GameServices.signedIn = false;
        GameServices.achievementsClient = null;
        GameServices.leaderboardsClient = null;
        GameServices.gamesClient = null;
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    /**
     * The age flags and DEVICE_ID live in the "WORD_SEARCH_GAME" preferences.
     */
    static SharedPreferences ageFlags() {
        return app().getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
    }

    static void setAge16(boolean age16) {
        // AGE_16 and AGE_13 are always written as opposites. commit writes them synchronously, so
        // the next intro reads them.
        ageFlags().edit().putBoolean("AGE_16", age16).putBoolean("AGE_13", !age16).commit();
    }

    /** Starts the intro and waits (10 s at most) for its worker thread to wire the buttons. */
    static ActivityController<ActividadIntro> startIntro() throws InterruptedException {
        ActivityController<ActividadIntro> controller = Robolectric.buildActivity(ActividadIntro.class).setup();
        View play = controller.get().findViewById(R.id.play);
        // Polls up to 1000 times, 10 ms apart. The sleep gives the worker thread time to run, and
        // idle() runs what it posted to the main looper.
        for (int i = 0; i < 1000 && !play.hasOnClickListeners(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(play.hasOnClickListeners());
        return controller;
    }

    /** Runs the staggered intro animations. */
    static void runAnimations() {
        // Two seconds of main-looper time, enough for the staggered animations in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Counts the children of root tagged "no_connection", which is the number of offline banners
     * on screen.
     */
    private static int banners(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.root);
        int count = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if ("no_connection".equals(root.getChildAt(i).getTag())) count++;
        }
        return count;
    }

    @Test
    @Config(qualifiers = "fr")
    public void firstRunStoresDeviceLanguageOrEnglish() throws Exception {
        String key = app().getString(R.string.pref_key_language);
        // The "fr" qualifier sets the device language, and the first run stores it.
        startIntro();
        assertEquals("fr", Prefs.getString(app(), key, null));

        // Clearing the key makes the next start a first run again. The "zh" language ends up
        // stored as "en".
        Prefs.putString(app(), key, null);
        RuntimeEnvironment.setQualifiers("zh");
        startIntro();
        assertEquals("en", Prefs.getString(app(), key, null));
    }

    @Test
    public void deviceIdIsStoredOnce() throws Exception {
        startIntro();
        // If no id were stored, the "000" default would fail the 32-hex-digit pattern.
        String id = ageFlags().getString("DEVICE_ID", "000");
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        // A second start must keep the same id.
        startIntro();
        assertEquals(id, ageFlags().getString("DEVICE_ID", "000"));
    }

    @Test
    public void playSettingsAndHelpOpenTheirScreens() throws Exception {
        ActividadIntro intro = startIntro().get();
        intro.findViewById(R.id.play).performClick();
        assertEquals(ActividadDificultad.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.config_btn).performClick();
        assertEquals(ActividadConfiguracion.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        intro.findViewById(R.id.help_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateButtonOpensStoreAndStopsRatePrompt() throws Exception {
        ActividadIntro intro = startIntro().get();
        intro.findViewById(R.id.rate_btn).performClick();
        Intent store = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evvivik.game.android", store.getDataString());
        // Rating from the intro also turns the rate prompt off for good.
        assertTrue(Prefs.getBoolean(app(), "dont_show_rate_dialog_again", false));
    }

    @Test
    public void gameServiceButtonsShowOnlyWithAge16() throws Exception {
        for (boolean age16 : new boolean[] {false, true}) {
            setAge16(age16);
            ActividadIntro intro = startIntro().get();
            // The buttons only settle once the animations have run, so visibility is read after
            // them.
            runAnimations();
            assertEquals(View.VISIBLE, intro.findViewById(R.id.rate_btn).getVisibility());
            // Under 16 the game-service buttons are INVISIBLE, so they still keep their place in
            // the layout.
            int shown = age16 ? View.VISIBLE : View.INVISIBLE;
            assertEquals(shown, intro.findViewById(R.id.achievements_btn).getVisibility());
            assertEquals(shown, intro.findViewById(R.id.leaderboards_btn).getVisibility());
        }
    }

    @Test
    public void offlineGameButtonsShowOneNoConnectionBannerAndNoAds() throws Exception {
        setAge16(true);
        // With no networks the intro shows no consent dialog and makes no IronSource calls.
        shadowOf(connectivity()).clearAllNetworks();
        ActividadIntro intro = startIntro().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(IronSource.calls.isEmpty());

        intro.findViewById(R.id.leaderboards_btn).performClick();
        // Two taps in a row still show only one banner.
        assertEquals(1, banners(intro));
        intro.findViewById(R.id.achievements_btn).performClick();
        assertEquals(1, banners(intro));
        // The banner is gone after 4 seconds, and a later tap shows it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, banners(intro));
        intro.findViewById(R.id.achievements_btn).performClick();
        assertEquals(1, banners(intro));
    }

    @Test
    public void cancelledSignInShowsItsMessage() throws Exception {
        setAge16(true);
        ActividadIntro intro = startIntro().get();
        // Taps at most twice, stopping as soon as a sign-in screen has been started for a result.
        for (int i = 0; i < 2 && shadowOf(intro).peekNextStartedActivityForResult() == null; i++) {
            intro.findViewById(R.id.achievements_btn).performClick();
        }
        Intent signIn = shadowOf(intro).getNextStartedActivityForResult().intent;
        // The sign-in screen answers with cancel and no data.
        shadowOf(intro).receiveResult(signIn, Activity.RESULT_CANCELED, null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Sign-in cancelled"));
        assertFalse(GameServices.signedIn);
    }

    @Test
    public void networkMonitorUnregistersWhenIntroIsDestroyed() throws Exception {
        ActivityController<ActividadIntro> controller = startIntro();
        // One network callback is registered while the intro lives, and destroying the intro
        // removes it.
        assertEquals(1, shadowOf(connectivity()).getNetworkCallbacks().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(connectivity()).getNetworkCallbacks().isEmpty());
    }

    /** Age 16, online, no level stored yet: the consent dialog asks and the pick is applied. */
    private static void pickConsent(int item) throws Exception {
        // Clearing the stored consent level makes the intro ask again. The recorded calls are
        // cleared so each pick is counted on its own.
        app().getSharedPreferences("ad_consent", Context.MODE_PRIVATE).edit().clear().commit();
        IronSource.calls.clear();
        IronSource.metaData.clear();
        setAge16(true);
        startIntro();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is personalised, 1 is non-personalised and 2 is no ads.
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentPickedInDialogAppliesItsLevel() throws Exception {
        // Consent is preset to the opposite of the pick, so the assertion shows that the pick set
        // it.
        IronSource.setConsent(false);
        pickConsent(0); // personalised
        assertEquals(Boolean.TRUE, IronSource.getConsent());
        assertEquals("false", IronSource.metaData.get("AdMob_TFUA"));
        assertEquals("false", IronSource.metaData.get("AdMob_TFCD"));
        // Exactly one IronSource call follows an accepted pick.
        assertEquals(1, IronSource.calls.size());

        pickConsent(1); // non-personalised
        assertEquals(Boolean.FALSE, IronSource.getConsent());
        assertEquals("false", IronSource.metaData.get("AdMob_TFUA"));
        assertEquals(1, IronSource.calls.size());

        pickConsent(2); // no ads
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User does NOT accept ANY ads"));
        // Refusing all ads leads to no IronSource calls at all.
        assertTrue(IronSource.calls.isEmpty());
    }

    @Test
    public void storedConsentIsAppliedWithoutAsking() throws Exception {
        SharedPreferences consent = app().getSharedPreferences("ad_consent", Context.MODE_PRIVATE);
        setAge16(true);
        IronSource.setConsent(false);
        // A stored "consent_level" is applied on start, with no dialog.
        consent.edit().putString("consent_level", "AUTOMATIC_PERSONAL_CONSENT").commit();
        startIntro();
        assertEquals(Boolean.TRUE, IronSource.getConsent());
        assertEquals(1, IronSource.calls.size());

        IronSource.calls.clear();
        consent.edit().putString("consent_level", "NO_CONSENT").commit();
        startIntro();
        // NO_CONSENT leads to no calls and no dialog.
        assertTrue(IronSource.calls.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void under16GetsNonPersonalAdsWithoutAskingOrSignIn() throws Exception {
        setAge16(false);
        // Preset to true, but under 16 consent comes out false, with AdMob_TFUA set to "true" and
        // the sign-in area hidden.
        IronSource.setConsent(true);
        ActividadIntro intro = startIntro().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Boolean.FALSE, IronSource.getConsent());
        assertEquals("true", IronSource.metaData.get("AdMob_TFUA"));
        assertEquals(1, IronSource.calls.size());
        assertEquals(View.GONE, intro.findViewById(R.id.google_container).getVisibility());

        // Later applyConsent calls, with either value, leave consent false, add no call and create
        // no sign-in client.
        ActividadIntro.applyConsent(true, intro);
        ActividadIntro.applyConsent(false, intro);
        assertEquals(Boolean.FALSE, IronSource.getConsent());
        assertEquals(1, IronSource.calls.size());
        assertNull(GameServices.signInClient);
    }
}
