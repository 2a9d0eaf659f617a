// Stand-in for ZXing Android Embedded (com.journeyapps:zxing-android-embedded): camera.CameraInstance, its R8-named parameters lambda.
package com.journeyapps.barcodescanner.camera;

public class CameraInstance {
    public static void a(CameraInstance cameraInstance, CameraParametersCallback callback) {
    }
}
