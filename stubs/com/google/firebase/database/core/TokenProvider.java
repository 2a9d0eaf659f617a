// Stand-in for Firebase Realtime Database: core.TokenProvider, its completion listener.
package com.google.firebase.database.core;

public interface TokenProvider {
    interface GetTokenCompletionListener {
        void onSuccess(String token);

        void onError(String error);
    }
}
