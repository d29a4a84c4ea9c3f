/*
 * Stand-in for FirebaseCrashlytics (firebase-crashlytics), which no registry here serves: logs
 * each custom key it is given and sends nothing.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /**
     * Works without FirebaseApp init; Firebase itself throws when uninitialized.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        Log.d("FirebaseCrashlytics", "setCustomKey " + key + " = " + value);
    }
}
