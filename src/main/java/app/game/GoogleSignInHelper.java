/*
 * Runs Google sign-in for Play Games and keeps the shared GameServices state in step with it.
 * configureSignIn builds the options, asking for the games-lite scope, and the client.
 * signInSilently reuses a cached account that already holds those scopes; otherwise it runs a
 * silent sign-in whose completion calls onSignedIn or onSignedOut. onSignedIn creates the
 * achievements, leaderboards and games clients and sets the signed-in flag. A successful signOut
 * or a failed silent sign-in clears that flag through onSignedOut, while startSignIn opens the
 * interactive screen.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvivik.game.android.R;

import java.util.UUID;

import com.google.android.gms.games.Games;

public class GoogleSignInHelper {

    static String TAG = "m";

    /** Request code of the sign-in screen, whose result each activity hands to onSignedIn. */
    public static final int RC_SIGN_IN = 9001;

    /**
     * Each call writes a new random id under DEVICE_ID, overwriting any earlier one. Removing the
     * UUID's dashes leaves 32 hex characters, and apply writes asynchronously.
     */
    public static void saveDeviceId(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("WORD_SEARCH_GAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString().replace("-","");
        System.out.println("uuid = " + uniqueId);
        editor.putString("DEVICE_ID", uniqueId);
        editor.apply();
    }

    public static void configureSignIn(Activity activity) {
        // Calling this again replaces both the options and the client in GameServices.
        GameServices.signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Games.SCOPE_GAMES_LITE)
                        .build();
        GameServices.signInClient =
                GoogleSignIn.getClient(activity, GameServices.signInOptions);
    }

    /**
     * When no client exists yet, this call only configures one and starts nothing, so a second
     * call is needed to show sign-in. Results return with request code RC_SIGN_IN.
     */
    public static void startSignIn(Activity activity) {
        if (GameServices.signInClient == null){
            configureSignIn(activity);
        } else {
            Intent intent = GameServices.signInClient.getSignInIntent();
            activity.startActivityForResult(intent, RC_SIGN_IN);
        }
    }

    /**
     * Reflects only the flag set by onSignedIn and onSignedOut, not a live check with the sign-in
     * service.
     */
    public static boolean isSignedIn() {
        return GameServices.signedIn;
    }

    private static void onSignOutComplete(Task<Void> task) {
        boolean successful = task.isSuccessful();
        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));

        // Only a successful sign-out clears state; after a failed one, the player is still treated
        // as signed in.
        if (successful) {
            onSignedOut();
        }
    }

    private static void onSilentSignInComplete(Activity activity, Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            // The signed in account is stored in the task's result.
            GoogleSignInAccount signedInAccount = task.getResult();
            // A successful task with a null account changes neither the signed-in nor the
            // signed-out state.
            if (signedInAccount != null) {
                // An exception from onSignedIn is only logged, so the task handed to the caller
                // still reads as successful.
                try {
                    onSignedIn(signedInAccount, activity);
                    Log.d(TAG, "signInSilently(): success");
                } catch (Exception e) {
                    Log.d("WordSearch ", e.toString());
                }
            }
        } else {
            // Player will need to sign-in explicitly using via UI.
            Log.d(TAG, "signInSilently(): failure", task.getException());
            // The failure message joins two string resources in one long toast; the state is then
            // cleared.
            Toast.makeText(activity, activity.getString(R.string.not_signed_in) + " - " + activity.getString(R.string.gpg_sing_in_out_text), Toast.LENGTH_LONG).show();
            onSignedOut();
        }
    }

    /**
     * The activity needs a content view, because game popups attach to android.R.id.content.
     */
    public static void onSignedIn(GoogleSignInAccount googleSignInAccount, Activity activity) {
        Log.d(TAG, "Actividad Intro(): connected to Google APIs");

        // The flag is set before the three clients are created from the same account.
        GameServices.signedIn = true;
        GameServices.achievementsClient = Games
                .getAchievementsClient(activity, googleSignInAccount);
        GameServices.leaderboardsClient = Games
                .getLeaderboardsClient(activity, googleSignInAccount);
        GameServices.gamesClient = Games
                .getGamesClient(activity, googleSignInAccount);

        // Achievement popups appear in the activity's root view, anchored at the bottom centre.
        GameServices.gamesClient.setViewForPopups(activity.findViewById(android.R.id.content));
        GameServices.gamesClient.setGravityForPopups(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Only the achievements and leaderboards clients are cleared. gamesClient and signInClient
     * keep their values.
     */
    public static void onSignedOut() {
        GameServices.signedIn = false;
        Log.d(TAG, "onDisconnected()");

        GameServices.achievementsClient = null;
        GameServices.leaderboardsClient = null;

    }

    /**
     * Builds the options and client first when either is missing. Only that path catches
     * exceptions and records them as a Crashlytics custom key instead of rethrowing. The returned
     * task holds the outcome, for a caller that applies it after this class has.
     */
    public static Task<GoogleSignInAccount> signInSilently(Activity activity) {
        // Both the options and the client must exist, because trySilentSignIn reads the scopes
        // from one and calls the other.
        if (GameServices.signInOptions != null && GameServices.signInClient != null) {
            return trySilentSignIn(activity);
        } else {
            configureSignIn(activity);
            try {
                return trySilentSignIn(activity);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().setCustomKey("signInSilently onResume", e.toString());
                return Tasks.forException(e);
            }
        }


    }

    public static void signOut(Activity activity) {
        Log.d(TAG, "signOut()");
        // Returns without any call when not signed in or when no client exists.
        if (!isSignedIn()) {
            Log.w(TAG,
                    "signOut() called, but was not signed in!");
            return;
        }
        GoogleSignInClient signInClient = GameServices.signInClient;
        if (signInClient == null) {
            return;
        }
        // The completion listener is scoped to the activity, so it is removed if the activity
        // stops first.
        signInClient.signOut()
                .addOnCompleteListener(activity, task -> onSignOutComplete(task));
    }

    /**
     * Precondition: signInOptions and signInClient are set, which signInSilently ensures.
     */
    static Task<GoogleSignInAccount> trySilentSignIn(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        // hasPermissions is false for a null account, so a first run with no cached account falls
        // through to silentSignIn.
        if (GoogleSignIn.hasPermissions(account, GameServices.signInOptions.getScopeArray())) {
            // A cached account with the scopes signs in synchronously and returns a task that is
            // already complete.
            onSignedIn(account, activity);
            return Tasks.forResult(account);
        } else {
            // addOnCompleteListener returns the same task, so the caller receives the silent
            // sign-in and sees its result after onSilentSignInComplete has run.
            return GameServices.signInClient.silentSignIn()
                    .addOnCompleteListener(activity, task -> onSilentSignInComplete(activity, task));
        }
    }
}
