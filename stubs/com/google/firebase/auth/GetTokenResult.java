// Stand-in for Firebase auth interop (com.google.firebase:firebase-auth-interop): GetTokenResult, its token.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
