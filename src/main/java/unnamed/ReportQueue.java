package unnamed;

import com.google.android.datatransport.Transport;

/** The queue of crash reports waiting to be sent through a transport. */
public final class ReportQueue {
    public final Transport<?> transport;

    /**
     * The transport is stored as given, and its type parameter is left open.
     */
    public ReportQueue(Transport<?> transport) {
        this.transport = transport;
    }
}
