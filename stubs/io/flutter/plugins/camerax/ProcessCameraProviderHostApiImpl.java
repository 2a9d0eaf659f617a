// Stand-in for the camerax plugin's ProcessCameraProviderHostApiImpl: the reply callback it hands to a
// Flutter API, which R8 made static and renamed; Dart's answer carries nothing and asks for nothing.
package io.flutter.plugins.camerax;

public class ProcessCameraProviderHostApiImpl {
    public static void g(Void reply) {
    }
}
