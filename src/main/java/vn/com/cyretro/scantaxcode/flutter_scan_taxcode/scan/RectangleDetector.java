package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;

public class RectangleDetector extends Detector {
  private Detector mDelegate;
  private int mBoxHeight;
  private int mBoxWidth;
  private int mDistance;

  /**
   * This class purpose to process frame from camera
   */
  public RectangleDetector(Detector delegate, int boxWidth, int boxHeight, int distance) {
    mDelegate = delegate;
    mBoxWidth = boxWidth;
    mBoxHeight = boxHeight;
    mDistance = distance;
  }

  /**
   * This method of Detector class sclale frame from camera and prepare it to detect text
   *
   * @return detections of the delegate detector on the cropped frame
   */
  @Override
  public SparseArray detect(Frame frame) {
    int previewWidth = frame.getMetadata().getWidth();
    int previewHeight = frame.getMetadata().getHeight();

    // The crop is shifted left by mDistance on both sides
    int right = previewWidth / 2 + mBoxHeight / 2 - mDistance;
    // The box height spans the horizontal axis and the width the vertical one, since the preview
    // frame is rotated relative to the on-screen box.
    int left = previewWidth / 2 - mBoxHeight / 2 - mDistance;
    int top = previewHeight / 2 - mBoxWidth / 2;
    int bottom = previewHeight / 2 + mBoxWidth / 2;

    // Grayscale data is read as NV21, so the frame must carry NV21 bytes of the full preview size.
    YuvImage yuv = new YuvImage(frame.getGrayscaleImageData().array(), ImageFormat.NV21, previewWidth, previewHeight, null);


    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Cropping happens during JPEG compression at full quality; the rectangle must lie inside the
    // preview or compression fails.
    yuv.compressToJpeg(new Rect(left, top, right, bottom), 100, byteArrayOutputStream);
    byte[] byteForBitmap = byteArrayOutputStream.toByteArray();
    Bitmap bitmap = BitmapFactory.decodeByteArray(byteForBitmap, 0, byteForBitmap.length);

    // The original rotation is kept so the delegate reads text upright.
    Frame croppedFrame = new Frame.Builder()
        .setBitmap(bitmap)
        .setRotation(frame.getMetadata().getRotation())
        .build();

    return mDelegate.detect(croppedFrame);
  }

  /**
   * This method purpose to set new size for scan area Rect
   */
  public void setNewBox(int newBoxWidth, int newBoxHeight) {
    // The offset is scaled by the ratio of new to old box height, so the crop keeps the same
    // relative shift; e.g. height 200 to 300 with distance 40 gives 60.
    mDistance = (int)((float)newBoxHeight / mBoxHeight * mDistance);
    mBoxWidth = newBoxWidth;
    mBoxHeight = newBoxHeight;
  }

  @Override
  public boolean isOperational() {
    return mDelegate.isOperational();
  }

  @Override
  public boolean setFocus(int id) {
    return mDelegate.setFocus(id);
  }
}
