// Stand-in for Firebase Realtime Database: core.Tag, a type only.
package com.google.firebase.database.core;

public class Tag {
}
