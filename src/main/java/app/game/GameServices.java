/*
 * Holds the Play Games clients and the sign-in state as static fields shared across the app, and
 * wraps the leaderboard and achievement calls. GoogleSignInHelper sets and clears the clients and
 * the signedIn flag, and the methods here read them. submitScore loads the player's current
 * leaderboard score, adds the new points and submits the sum; after a successful submission it
 * resets a stored preference. The achievement and leaderboard screens and achievement unlocks log
 * their failures.
 */
package app.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;

import prefs.Prefs;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

public class GameServices {
    public static GoogleSignInClient signInClient;
    public static GoogleSignInOptions signInOptions;
    public static AchievementsClient achievementsClient;
    public static LeaderboardsClient leaderboardsClient;
    public static GamesClient gamesClient;
    /**
     * Set only by GoogleSignInHelper.onSignedIn and onSignedOut; GoogleSignInHelper.isSignedIn
     * returns it.
     */
    public static boolean signedIn = false;


    public static boolean pendingSignIn = false;
    public static boolean pendingUnlock = false;
    public static boolean pendingScore = false;
    /**
     * Set to true after a successful unlock, and scoreSubmitted after a successful submission;
     * nothing here sets either back to false.
     */
    public static boolean achievementUnlocked = false;
    public static boolean scoreSubmitted = false;



    /**
     * Does nothing unless the player is signed in, the leaderboards client exists and the id is
     * non-null.
     */
    public static void submitScore(Activity activity, String leaderboardId, long score) {
        if (GoogleSignInHelper.isSignedIn() && leaderboardsClient != null && leaderboardId != null) { //( ya estaba logeado y está el cliente activo)
            // The success listener is scoped to the activity, so it is removed if the activity
            // stops before the load completes.
            leaderboardsClient.loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0)
                    .addOnSuccessListener(activity, result ->
                            addScoreAndSubmit(score, leaderboardId, activity, result)
                    );
        }
    }

    private static void onScoreSubmitted(long score, Activity activity, ScoreSubmissionData result) {
        Log.d("WordSearch", "Puntos Enviados " + result.getScoreResult(2));
        Log.d("WordSearch", "Total " + score);
        scoreSubmitted = true;
        // The "cien_puntos" preference is reset only after a successful submit, so a submit that
        // never succeeds leaves it as it was.
        Prefs.putLong(activity, "cien_puntos", 0);
    }

    private static void addScoreAndSubmit(long score, String leaderboardId, Activity activity, AnnotatedData<LeaderboardScore> result) {
        long currentPlayerScore = 0;
        LeaderboardScore scoreEntry = result.get();
        // A player with no entry yet gets a null score, so the total starts from 0.
        if (scoreEntry != null) {
            currentPlayerScore = scoreEntry.getRawScore();
        }
        Log.d("WordSearch", "Suma puntos " + currentPlayerScore + " y " + score);
        // The leaderboard keeps a running total: a stored 120 plus 30 new points submits 150.
        long newScore = currentPlayerScore + score;
        leaderboardsClient.submitScoreImmediate(leaderboardId, newScore)
                .addOnSuccessListener(submission -> onScoreSubmitted(newScore, activity, submission));
    }

    /**
     * Uses request code 5001, the same code startLeaderboardsActivity uses.
     */
    private static void startAchievementsActivity(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 5001);
    }

    private static void logAchievementsError(Exception e) {
        Log.d("AyudaGoogleAPI", e.toString());
    }

    private static void startLeaderboardsActivity(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 5001);
    }

    private static void logLeaderboardsError(Exception e) {
        Log.d("AyudaGoogleAPI", e.toString());
    }

    private static void onAchievementUnlocked(String achievementId, Void aVoid) {
        achievementUnlocked = true;
        Log.d("WordSearch", "desbloqueado logro " + achievementId + " →" + achievementsClient);
    }

    /**
     * Requires achievementsClient from a prior onSignedIn; it is not checked here, and onSignedOut
     * sets it to null.
     */
    public static void fetchAchievementsIntent(Activity activity) {
        achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(intent -> startAchievementsActivity(activity, intent))
                .addOnFailureListener(e -> logAchievementsError(e));
    }

    /**
     * Likewise needs leaderboardsClient to be set by a sign-in first.
     */
    public static void fetchLeaderboardIntent(Activity activity) {
        leaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(intent -> startLeaderboardsActivity(activity, intent))
                .addOnFailureListener(e -> logLeaderboardsError(e));
    }

    /**
     * Returns silently when signedIn is false; only the flag is checked, not the client itself.
     */
    public static void unlockAchievement(String achievementId) {
        if (GoogleSignInHelper.isSignedIn()) {
                achievementsClient.unlockImmediate(achievementId)
                .addOnSuccessListener(aVoid -> onAchievementUnlocked(achievementId, aVoid))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("WordSearch", "No puedo desbloquear logro", e);
                    }
                });
        }
    }
}
