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
    public static class l {
        public final LocationListener b;

        public l(LocationListener listener) {
            this.b = listener;
        }
    }

    /** The transport of a registered listener: its registration, null once unregistered. */
    public static class m {
        public l a;
    }

    /** A listener of a single location, null when none came in time: its pending timeout task, f. */
    public abstract static class f implements LocationListener {
        public Runnable f;

        @Override
        public abstract void onLocationChanged(@Nullable Location location);
    }
}
