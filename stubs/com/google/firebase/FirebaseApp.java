// Stand-in for Firebase common (com.google.firebase:firebase-common): FirebaseApp, a type only.
package com.google.firebase;

public class FirebaseApp {
}
