// Stand-in for the Flutter embedding's BasicMessageChannel: its message handler and reply, messages
// passing as Java objects as on the BinaryMessenger (no codec).
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    /** Handles a message from the other end and answers it through reply. */
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    /** Takes the answer to a message. */
    public interface Reply {
        void reply(Object reply);
    }
}
