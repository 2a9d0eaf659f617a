// Stand-in for CameraX camera-core (androidx.camera:camera-core): CameraState, its type only.
package androidx.camera.core;

public final class CameraState {
    /**
     * CLOSED only; CameraX also has PENDING_OPEN, OPENING, OPEN and CLOSING.
     */
    public enum Type { CLOSED }

    private final Type type;

    private CameraState(Type type) {
        this.type = type;
    }

    public static CameraState create(Type type) {
        return new CameraState(type);
    }

    public Type getType() {
        return type;
    }
}
