// Stand-in for Firebase installations (com.google.firebase:firebase-installations): FirebaseInstallations, its R8-named getId lambda.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public static void b(FirebaseInstallations installations) {
    }
}
