/*
 * Robolectric tests of Play Games sign-in and scoring through the settings and results screens.
 * reset clears GameServices' static state and the static AchievementsClient.unlocked and
 * LeaderboardsClient.scores collections, signs out, and stores English and the age flag, so each
 * test starts signed out. Helpers drive sign-in from settings by tapping the sign-in row and
 * answering the started Intent, or on the results screen by delivering request code 9001. Round
 * words accumulate in the cien_puntos preference, and the leaderboard gets the stored total once
 * it reaches 100.
 */
package com.evvivik.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvivik.game.android.actividades.ActividadConfiguracion;
import com.evvivik.game.android.actividades.ActividadResultado;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.game.GameServices;
import prefs.Prefs;

/** Sign-in, sign-out and silent sign-in through the screens that handle them, and the results' scores. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Static fields survive from one test to the next in the same process, so they are all
        // reset before each test.
        clearGameServices();
        AchievementsClient.unlocked.clear();
        LeaderboardsClient.scores.clear();
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // Sets the age gate's AGE_16 flag, as the gate does for a player 16 or older.
        app.getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE).edit().putBoolean("AGE_16", true).commit();
        // English, so the dialog text that cancelledSignInShowsErrorAndStaysSignedOut checks
        // matches.
        Prefs.putString(app, "language", "en");
    }

    private static void clearGameServices() {
        GameServices.signedIn = false;
        GameServices.achievementsClient = null;
        GameServices.leaderboardsClient = null;
        GameServices.gamesClient = null;
        GameServices.signInClient = null;
        GameServices.signInOptions = null;
        GameServices.achievementUnlocked = false;
        GameServices.scoreSubmitted = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account() {
        // A successful sign-in result carries an account under GoogleSignIn.EXTRA_ACCOUNT, and the
        // tests pass it with RESULT_OK.
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com");
    }

    /** Settings with the sign-in row tapped until the sign-in screen is asked for; answers its Intent. */
    private Intent askSignIn(ActividadConfiguracion settings) {
        // Taps the sign_out row at most twice, stopping once an activity has been started for a
        // result, then takes that request so its Intent can be answered.
        for (int i = 0; i < 2 && shadowOf(settings).peekNextStartedActivityForResult() == null; i++) {
            settings.findViewById(R.id.sign_out).performClick();
        }
        return shadowOf(settings).getNextStartedActivityForResult().intent;
    }

    private ActividadConfiguracion signedInSettings() {
        ActividadConfiguracion settings = Robolectric.buildActivity(ActividadConfiguracion.class).setup().get();
        // Answering the very Intent the screen started lets the shadow route the result back under
        // the screen's own request code.
        shadowOf(settings).receiveResult(askSignIn(settings), Activity.RESULT_OK, account());
        idle();
        return settings;
    }

    /** A results screen, set up, for a round of the given words. */
    private ActivityController<ActividadResultado> round(int words) {
        // wordCount is the round's word total. "board" and "ach" are the ids the tests then look
        // up in LeaderboardsClient.scores and AchievementsClient.unlocked.
        Intent intent = new Intent(app, ActividadResultado.class).putExtra("wordCount", words)
                .putExtra("leaderboards", "board").putExtra("achievement", "ach");
        return Robolectric.buildActivity(ActividadResultado.class, intent).setup();
    }

    /** A results screen for a round of the given words, then the sign-in result with an account. */
    private ActividadResultado signedInRound(int words) {
        ActividadResultado results = round(words).get();
        idle();
        // The request code this test delivers as the sign-in result, sent directly without a
        // started Intent.
        shadowOf(results).callOnActivityResult(9001, Activity.RESULT_OK, account());
        idle();
        return results;
    }

    @Test
    public void signInResultWithAccountSignsInAndSetsUpClients() {
        signedInSettings();

        assertTrue(GameServices.signedIn);
        assertNotNull(GameServices.achievementsClient);
        assertNotNull(GameServices.leaderboardsClient);
        assertNotNull(GameServices.gamesClient);
    }

    @Test
    public void cancelledSignInShowsErrorAndStaysSignedOut() {
        ActividadConfiguracion settings = Robolectric.buildActivity(ActividadConfiguracion.class).setup().get();

        shadowOf(settings).receiveResult(askSignIn(settings), Activity.RESULT_CANCELED, null);
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Sign-in cancelled"));
        assertFalse(GameServices.signedIn);
        assertNull(GameServices.achievementsClient);
    }

    @Test
    public void signOutClearsClients() {
        ActividadConfiguracion settings = signedInSettings();

        settings.findViewById(R.id.sign_out).performClick();
        idle();

        assertFalse(GameServices.signedIn);
        assertNull(GameServices.achievementsClient);
        assertNull(GameServices.leaderboardsClient);
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
    }

    @Test
    public void silentSignInOfSignedInAccountUnlocksAndSubmitsTheRound() {
        signedInSettings();
        // Forgets the in-memory sign-in while the account stays signed in, so the results screen
        // has to sign in silently.
        clearGameServices();
        Prefs.putLong(app, "cien_puntos", 120);
        LeaderboardsClient.scores.put("board", 300L);

        round(5);
        idle();

        assertTrue(GameServices.signedIn);
        assertEquals(Collections.singleton("ach"), AchievementsClient.unlocked);
        // The 300 already on the board plus the stored 120 gives 420.
        assertEquals(420L, (long) LeaderboardsClient.scores.get("board"));
    }

    @Test
    public void silentSignInWithoutAccountOffersTheButtonWhoseSignInFeedsTheRoundOnce() {
        ActivityController<ActividadResultado> controller = round(12);
        idle();
        ActividadResultado results = controller.get();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.not_signed_in)));
        assertFalse(GameServices.signedIn);
        TextView notSignedIn = results.findViewById(R.id.not_signed_in);
        assertEquals(app.getString(R.string.sign_in_to_submit), notSignedIn.getText().toString());
        assertTrue(results.findViewById(R.id.sign_in).isEnabled());

        results.findViewById(R.id.sign_in).performClick();
        Intent signIn = shadowOf(results).getNextStartedActivityForResult().intent;
        shadowOf(results).receiveResult(signIn, Activity.RESULT_OK, account());
        // Pauses and resumes before idling, then expects cien_puntos at 12: the round's words
        // count once even though both the sign-in and the resume follow it.
        controller.pause().resume();
        idle();

        assertTrue(GameServices.signedIn);
        assertEquals(Collections.singleton("ach"), AchievementsClient.unlocked);
        assertEquals(12, Prefs.getLong(app, "cien_puntos", -1));
    }

    @Test
    public void roundWordsFillCienPuntosUntilHundredThenTotalGoesToLeaderboard() {
        LeaderboardsClient.scores.put("board", 30L);

        // The first two rounds only accumulate, 60 then 120, and the board stays at 30 even after
        // the total passes 100.
        signedInRound(60);
        assertEquals(60, Prefs.getLong(app, "cien_puntos", -1));
        signedInRound(60);
        assertEquals(120, Prefs.getLong(app, "cien_puntos", -1));
        assertEquals(30L, (long) LeaderboardsClient.scores.get("board"));

        // The third round finds 120 stored and adds it to the board's 30 for 150, then cien_puntos
        // goes back to 0.
        signedInRound(60);
        assertEquals(150L, (long) LeaderboardsClient.scores.get("board"));
        assertEquals(0, Prefs.getLong(app, "cien_puntos", -1));
        assertTrue(GameServices.scoreSubmitted);
    }

    @Test
    public void achievementIsUnlockedOnce() {
        ActividadResultado results = signedInRound(5);
        assertEquals(Collections.singleton("ach"), AchievementsClient.unlocked);
        assertTrue(GameServices.achievementUnlocked);

        // Cleared so a second unlock would show. achievementUnlocked stays true, and a second
        // sign-in result unlocks nothing.
        AchievementsClient.unlocked.clear();
        shadowOf(results).callOnActivityResult(9001, Activity.RESULT_OK, account());
        idle();

        assertTrue(AchievementsClient.unlocked.isEmpty());
    }
}
