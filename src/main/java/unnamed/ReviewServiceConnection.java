package unnamed;

import com.google.android.play.core.review.internal.zzt;

/** The connection to the review service, run by its connection manager. */
public final class ReviewServiceConnection {
    public final zzt connectionManager;

    /**
     * Set once here. The field is final, so the manager never changes.
     */
    public ReviewServiceConnection(zzt connectionManager) {
        this.connectionManager = connectionManager;
    }
}
