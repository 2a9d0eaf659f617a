package unnamed;

import android.media.CamcorderProfile;

import androidx.annotation.RequiresApi;

/**
 * Provides {@link android.media.CamcorderProfile} instances.
 */
@RequiresApi(21)
public interface CamcorderProfileProvider {

	/**
	 *  Returns whether a {@link android.media.CamcorderProfile} is available.
	 *  @param cameraId the camera ID.
	 *  @param  quality the profile quality.
	 */
	boolean hasProfile(int cameraId, int quality);

	/**
	 *  Returns the {@link android.media.CamcorderProfile}.
	 *  @param cameraId the camera ID.
	 *  @param  quality the profile quality.
	 */
	CamcorderProfile getProfile(int cameraId, int quality);

}
