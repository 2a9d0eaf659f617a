// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): FirebaseMessaging, its R8-named lambdas.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    /** A topic (un)subscription: the stand-in has no server, so it succeeds at once. */
    public static Task j(String topic, TopicsSubscriber subscriber) {
        return Tasks.forResult(null);
    }

    public static void i(FirebaseMessaging messaging, TaskCompletionSource source) {
    }
}
