// Stand-in for the firebase_core plugin's GeneratedAndroidFirebaseCore (pigeon): the message handler of
// its app host API, which R8 made static and renamed, and the options type.
package io.flutter.plugins.firebase.core;

import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A handler takes the message Dart sent (the list of the call's arguments), calls the api method
 * of the same name and answers with its result in a one-element list.
 */
@SuppressWarnings("unchecked")
public class GeneratedAndroidFirebaseCore {
    public interface FirebaseAppHostApi {
        Object f(List<Object> args);

        static void f(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.f((List<Object>) message)));
        }
    }

    /** The options of a Firebase app, as Dart sends them. */
    public static final class PigeonFirebaseOptions {
    }
}
