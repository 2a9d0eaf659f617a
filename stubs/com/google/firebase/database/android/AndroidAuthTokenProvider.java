// Stand-in for Firebase Realtime Database: android.AndroidAuthTokenProvider, its R8-named success and failure lambdas.
package com.google.firebase.database.android;

import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.core.TokenProvider;

public class AndroidAuthTokenProvider {
    public static void b(TokenProvider.GetTokenCompletionListener listener, GetTokenResult result) {
        listener.onSuccess(result.getToken());
    }

    public static void e(TokenProvider.GetTokenCompletionListener listener, Exception exception) {
        listener.onError(exception.getMessage());
    }
}
