// Stand-in for webview_flutter's PigeonApiWebChromeClient (pigeon proxy API): the message handler of its
// Companion, which R8 made static and renamed.
package io.flutter.plugins.webviewflutter;

import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A handler takes the message Dart sent (the list of the call's arguments), calls the api method
 * of the same name and answers with its result in a one-element list.
 */
@SuppressWarnings("unchecked")
public abstract class PigeonApiWebChromeClient {
    public abstract Object d(List<Object> args);

    public static final class Companion {
        public static void d(PigeonApiWebChromeClient api, Object message, BasicMessageChannel.Reply reply) {
            // An exception thrown by api escapes here, unlike pigeon's handler, which catches it
            // and replies with an error list.
            reply.reply(Collections.singletonList(api.d((List<Object>) message)));
        }
    }
}
