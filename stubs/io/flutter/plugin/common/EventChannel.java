// Stand-in for the Flutter embedding's EventChannel: the Dart end sends "listen" and "cancel" calls;
// events go back as success or error envelopes, and the end of the stream as null.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            MethodChannel.Result result = MethodChannel.replyResult(reply);
            // Unlike the embedding, a repeated listen here does not cancel the earlier stream
            // first.
            if (call.method.equals("listen")) {
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        MethodChannel.replyResult(r -> messenger.send(name, r, null)).success(event);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        MethodChannel.replyResult(r -> messenger.send(name, r, null))
                                .error(errorCode, errorMessage, errorDetails);
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null, null);
                    }
                });
                result.success(null);
            } else if (call.method.equals("cancel")) {
                // The embedding replies with an error to a cancel with no active stream and
                // silences the old sink; this stub does neither.
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
