// Stand-in for CameraX camera-core: imagecapture.ProcessingRequest (package-private in the library), a type only.
package androidx.camera.core.imagecapture;

public class ProcessingRequest {
}
