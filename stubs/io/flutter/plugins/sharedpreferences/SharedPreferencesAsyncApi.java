// Stand-in for the shared_preferences plugin's SharedPreferencesAsyncApi (pigeon): the message handlers
// of its Companion, which R8 made static and renamed.
package io.flutter.plugins.sharedpreferences;

import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A handler takes the message Dart sent (the list of the call's arguments), calls the api method
 * of the same name and answers with its result in a one-element list.
 */
@SuppressWarnings("unchecked")
public interface SharedPreferencesAsyncApi {
    Object a(List<Object> args);

    Object g(List<Object> args);

    Object h(List<Object> args);

    final class Companion {
        public static void a(SharedPreferencesAsyncApi api, Object message, BasicMessageChannel.Reply reply) {
            // An exception thrown by api escapes here, unlike pigeon's handler, which catches it
            // and replies with an error list.
            reply.reply(Collections.singletonList(api.a((List<Object>) message)));
        }

        public static void g(SharedPreferencesAsyncApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.g((List<Object>) message)));
        }

        public static void h(SharedPreferencesAsyncApi api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.h((List<Object>) message)));
        }
    }
}
