// Stand-in for Firebase Realtime Database: snapshot.Index, a type only.
package com.google.firebase.database.snapshot;

public class Index {
}
