/*
 * Stand-in for GoogleSignInAccount of Google Sign-In (play-services-auth), which no registry here
 * serves: an account name and the scopes it was granted.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {

    final String name;
    final Set<Scope> scopes;

    GoogleSignInAccount(String name, Scope[] scopes) {
        this.name = name;
        this.scopes = new HashSet<>(Arrays.asList(scopes));
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + name + " " + scopes + "}";
    }
}
