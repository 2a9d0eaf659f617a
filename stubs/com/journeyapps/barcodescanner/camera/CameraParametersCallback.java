// Stand-in for ZXing Android Embedded: camera.CameraParametersCallback.
package com.journeyapps.barcodescanner.camera;

import android.hardware.Camera;

public interface CameraParametersCallback {
    Camera.Parameters changeCameraParameters(Camera.Parameters parameters);
}
