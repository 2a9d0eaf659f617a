package unnamed;

import android.location.Location;
import android.location.LocationListener;

import androidx.annotation.Nullable;

/**
 * The hidden types of androidx.core's LocationManagerCompat that the merged runnables reach, with
 * only the fields they use.
 */
public final class LocationManagerCompat {
    /** A registration of a listener: its listener. */
    public static class LocationListenerKey {
        public final LocationListener listener;

        /**
         * The listener is stored as given; null is not rejected.
         */
        public LocationListenerKey(LocationListener listener) {
            this.listener = listener;
        }
    }

    /** The transport of a registered listener: its registration, null once unregistered. */
    public static class LocationListenerTransport {
        public LocationListenerKey key;
    }

    /** A listener of a single location, null when none came in time: its pending timeout task. */
    public abstract static class CancellableLocationListener implements LocationListener {
        public Runnable timeoutRunnable;

        /**
         * Location is null when none arrived before the timeout.
         */
        @Override
        public abstract void onLocationChanged(@Nullable Location location);
    }
}
