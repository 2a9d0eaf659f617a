// Stand-in for the camerax plugin's Camera2CameraInfoHostApiImpl: the reply callback it hands to a
// Flutter API, which R8 made static and renamed; Dart's answer carries nothing and asks for nothing.
package io.flutter.plugins.camerax;

public class Camera2CameraInfoHostApiImpl {
    public static void e(Void reply) {
    }
}
