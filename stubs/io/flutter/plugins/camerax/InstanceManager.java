// Stand-in for the camerax plugin's InstanceManager: the instances Dart has finalized, released on
// request.
package io.flutter.plugins.camerax;

public class InstanceManager {
    /** Releases the instances that Dart has finalized; none are kept here. */
    public void releaseAllFinalizedInstances() {
    }
}
