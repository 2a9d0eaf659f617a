// Stand-in for CameraX camera-core: impl.TagBundle, a type only.
package androidx.camera.core.impl;

public class TagBundle {
}
