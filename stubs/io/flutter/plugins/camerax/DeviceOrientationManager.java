// Stand-in for the camerax plugin's DeviceOrientationManager: its callback interface (obfuscated `b`),
// of which no member is called.
package io.flutter.plugins.camerax;

public class DeviceOrientationManager {
    public interface b {
    }
}
