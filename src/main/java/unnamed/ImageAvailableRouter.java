package unnamed;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Dispatches calls to another class based on the runtime value of an <code>int</code>.
 */
public final class ImageAvailableRouter implements ImageReaderProxy.OnImageAvailableListener {

	public final Object target;
	public final int selector;

	public ImageAvailableRouter(final Object target, final int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final void onImageAvailable(final ImageReaderProxy reader) {
		final Object object = this.target;

		switch (this.selector) {
			// Retrieves the latest image and pushes it into the control's image buffer.
			case 0 -> {
				final ZslImageControl control = (ZslImageControl) object;
				try {
					final ImageProxy image = reader.acquireLatestImage();
					if (image != null) {
						control.imageBuffer.enqueue(image);
					}
				} catch (final IllegalStateException e) {
					Logger.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
				}
			}
			// Any selector other than 0 treats target as a MetadataImageReader.
			default -> MetadataImageReader.a((MetadataImageReader) object, reader);
		}
	}
}
