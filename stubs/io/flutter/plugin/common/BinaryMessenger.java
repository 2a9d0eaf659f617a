// Stand-in for the Flutter embedding's BinaryMessenger: messages pass as Java objects, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Receives a message sent on a channel and answers it through reply. */
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Takes the answer to a message; null when nothing handled it. */
    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message from the platform to the Dart end of channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Handles the messages that the Dart end sends on channel; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
