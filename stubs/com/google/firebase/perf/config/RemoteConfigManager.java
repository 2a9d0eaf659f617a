// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): config.RemoteConfigManager, its R8-named lambda.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void a(RemoteConfigManager manager, Boolean activated) {
    }
}
