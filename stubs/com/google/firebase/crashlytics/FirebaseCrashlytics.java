// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), of which the app only
// calls getInstance().log(String). The served artifact needs an initialised FirebaseApp; this one
// writes each message to the Android log instead of a crash report.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", String.valueOf(message));
    }
}
