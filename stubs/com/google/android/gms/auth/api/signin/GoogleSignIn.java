/*
 * Stand-in for Google Sign-In (play-services-auth), which no registry here serves: one account at a
 * time, kept in memory. No account is signed in at start; the sign-in screen's result Intent signs
 * one in only when it carries EXTRA_ACCOUNT.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public final class GoogleSignIn {

    /** Result-Intent extra holding the signed-in account's name (e-mail). */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT";

    static GoogleSignInAccount signedIn;
    /** Scopes of the options whose client made the last sign-in Intent; the account is granted these. */
    static Scope[] requestedScopes = new Scope[0];

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        // This also requires the account to be the one signed in now, which the library does not;
        // an account kept from before a sign-out counts as lacking every scope.
        return account != null && account == signedIn && account.scopes.containsAll(Arrays.asList(scopes));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")));
        }
        signedIn = new GoogleSignInAccount(name, requestedScopes);
        return Tasks.forResult(signedIn);
    }
}
