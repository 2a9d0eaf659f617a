// Stand-in for the Flutter embedding's MethodChannel. A reply is a one-element list on success, a
// list of code, message and details on error, and null when the method is not implemented.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        // An exception from handler reaches the caller here, unlike Flutter, which catches it and
        // answers with an error envelope.
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMethodCall((MethodCall) message, replyResult(reply)));
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments),
                callback == null ? null : reply -> deliver(reply, callback));
    }

    /** A Result that answers through reply, in the envelope described above. */
    public static Result replyResult(final BinaryMessenger.BinaryReply reply) {
        return new Result() {
            @Override
            public void success(Object result) {
                reply.reply(Collections.singletonList(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        };
    }

    /** Hands an envelope made by {@link #replyResult} to result. */
    public static void deliver(Object reply, Result result) {
        if (reply == null) {
            result.notImplemented();
            return;
        }
        List<?> envelope = (List<?>) reply;
        if (envelope.size() == 1) {
            result.success(envelope.get(0));
        } else {
            result.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
        }
    }
}
