package unnamed;

import android.location.LocationListener;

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

    /** A listener of a single location: its pending timeout task, f. */
    public abstract static class f implements LocationListener {
        public Runnable f;
    }
}
