// Stand-in for webview_flutter's PigeonApiWebView (pigeon proxy API): the message handlers of its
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
public abstract class PigeonApiWebView {
    public abstract Object w(List<Object> args);

    public abstract Object i(List<Object> args);

    public abstract Object k(List<Object> args);

    public abstract Object r(List<Object> args);

    public abstract Object g(List<Object> args);

    public static final class Companion {
        public static void w(PigeonApiWebView api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.w((List<Object>) message)));
        }

        public static void i(PigeonApiWebView api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.i((List<Object>) message)));
        }

        public static void k(PigeonApiWebView api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.k((List<Object>) message)));
        }

        public static void r(PigeonApiWebView api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.r((List<Object>) message)));
        }

        public static void g(PigeonApiWebView api, Object message, BasicMessageChannel.Reply reply) {
            reply.reply(Collections.singletonList(api.g((List<Object>) message)));
        }
    }
}
