package unnamed;

import androidx.camera.core.imagecapture.ProcessingRequest;

/** A capture request being processed into its output. */
public class CaptureProcessingRequest extends ProcessingRequest {
}
