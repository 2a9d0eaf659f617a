// Stand-in for Firebase Cloud Messaging: reporting.MessagingClientEventExtension.
package com.google.firebase.messaging.reporting;

public class MessagingClientEventExtension {
    /** The encoded event: the stand-in's event has no fields, so it encodes to no bytes. */
    public byte[] toByteArray() {
        return new byte[0];
    }
}
