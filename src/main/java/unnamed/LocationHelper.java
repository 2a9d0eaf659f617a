/*
 * Groups a context, a location manager and a mutable state record; the static instance starts
 * null.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public final class LocationHelper {
	public static LocationHelper instance = null;

	public final LocationManager locationManager;
	public final Context         context;
	/**
	 * Created per helper and never replaced; callers change its fields directly.
	 */
	public final LocationState   state = new LocationState();

	@VisibleForTesting
	public LocationHelper(@NonNull final Context context, @NonNull final LocationManager locationManager) {
		this.context = context;
		this.locationManager = locationManager;
	}

	public static final class LocationState {
		/**
		 * Both fields start at their defaults, false and 0.
		 */
		public boolean isSet;
		public long timestamp;
	}
}
