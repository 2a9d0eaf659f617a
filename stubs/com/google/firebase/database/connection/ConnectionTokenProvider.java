// Stand-in for Firebase Realtime Database: connection.ConnectionTokenProvider, its callback.
package com.google.firebase.database.connection;

public interface ConnectionTokenProvider {
    interface GetTokenCallback {
        void onSuccess(String token);

        void onError(String error);
    }
}
