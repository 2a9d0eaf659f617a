// Stand-in for CameraX camera-core: processing.DefaultSurfaceProcessor, with its R8-named executeSafely lambda.
package androidx.camera.core.processing;

public class DefaultSurfaceProcessor {
    public boolean released;

    /** Runs the task, or the failure action once the processor is released. */
    public static void j(DefaultSurfaceProcessor processor, Runnable task, Runnable onFailure) {
        if (processor.released) {
            onFailure.run();
        } else {
            task.run();
        }
    }
}
