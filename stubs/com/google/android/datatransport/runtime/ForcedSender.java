// Stand-in for Google datatransport (transport-runtime): ForcedSender.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;

public final class ForcedSender {
    private ForcedSender() {
    }

    /** Sends the transport's pending events now: the stand-in has no backend, so nothing is pending. */
    public static void sendBlocking(Transport<?> transport, Priority priority) {
    }
}
