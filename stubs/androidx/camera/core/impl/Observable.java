// Stand-in for CameraX camera-core: impl.Observable, its observer only.
package androidx.camera.core.impl;

public interface Observable<T> {
    interface Observer<T> {
        void onNewData(T value);
    }
}
