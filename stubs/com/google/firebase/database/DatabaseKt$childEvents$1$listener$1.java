// Stand-in for Firebase Realtime Database (KTX): the child-events listener of DatabaseKt.childEvents, its R8-named emitters.
package com.google.firebase.database;

import kotlinx.coroutines.channels.ProducerScope;

public final class DatabaseKt$childEvents$1$listener$1 {
    public static void a(ProducerScope scope, DataSnapshot snapshot, String previousChildName) {
    }

    public static void b(ProducerScope scope, DataSnapshot snapshot) {
    }
}
