// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck): AppCheckTokenResult.
package com.google.firebase.appcheck;

public abstract class AppCheckTokenResult {
    public abstract String getToken();
}
