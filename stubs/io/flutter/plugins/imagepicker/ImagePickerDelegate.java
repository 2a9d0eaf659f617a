// Stand-in for the image_picker plugin's ImagePickerDelegate: its path-ready listener (obfuscated `d`)
// and the listener body R8 made static, which has no picking call to finish here.
package io.flutter.plugins.imagepicker;

public class ImagePickerDelegate {
    /** Takes the path of a file that is ready. */
    public interface d {
        void a(String path);
    }

    public static void d(ImagePickerDelegate delegate, String path) {
    }
}
