// Stand-in for the Flutter engine's DartExecutor: the messenger between the platform's channel
// handlers and the Dart end, which the start example and the tests play through the methods below.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(platformHandlers, channel, handler);
    }

    /** The Dart end: calls method on a platform channel; the answer comes to result. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        deliver(platformHandlers.get(channel), new MethodCall(method, arguments),
                reply -> MethodChannel.deliver(reply, result));
    }

    /** The Dart end: handles the calls that the platform makes on channel. */
    public void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        put(dartHandlers, channel, handler == null ? null
                : (message, reply) -> handler.onMethodCall((MethodCall) message, MethodChannel.replyResult(reply)));
    }

    /** The Dart end: listens on an event channel; events come to sink. */
    public void listenFromDart(String channel, Object arguments, EventChannel.EventSink sink) {
        put(dartHandlers, channel, (message, reply) -> {
            if (message == null) {
                sink.endOfStream();
            } else {
                MethodChannel.deliver(message, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        sink.success(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        sink.error(errorCode, errorMessage, errorDetails);
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
            }
        });
        deliver(platformHandlers.get(channel), new MethodCall("listen", arguments), null);
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(BinaryMessageHandler handler, Object message, BinaryReply callback) {
        BinaryReply reply = callback == null ? r -> { } : callback;
        if (handler == null) {
            reply.reply(null);
        } else {
            // Handlers and replies run at once on the calling thread, unlike Flutter, which
            // delivers messages asynchronously.
            handler.onMessage(message, reply);
        }
    }
}
