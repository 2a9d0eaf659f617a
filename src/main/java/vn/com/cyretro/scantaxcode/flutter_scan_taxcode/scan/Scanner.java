package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the back camera's preview on the scanner view's surface and reads each frame's scan area
 * for a tax code: 10 digits, optionally followed by "-" and 3 more.
 */
public class Scanner implements Camera.PreviewCallback, SurfaceHolder.Callback {
  public enum ScannerState { START, STOP, INACTIVE }

  /**
   * The lookarounds reject a digit on either side, so 11 digits in a row never match, while
   * "0123456789-001" matches whole.
   */
  private static final Pattern TAX_CODE = Pattern.compile("(?<!\\d)\\d{10}(-\\d{3})?(?!\\d)");

  private final Activity activity;
  private final ScannerView scannerView;
  private final ScannerListener listener;
  private final RectangleDetector detector;
  private Camera camera;
  private int previewWidth;
  private int previewHeight;
  private int rotation;

  public Scanner(Activity activity, ScannerView scannerView, ScannerListener listener, double areaWidth,
      double areaHeight, double offsetY) {
    this.activity = activity;
    this.scannerView = scannerView;
    this.listener = listener;
    // Scan area sizes are truncated to whole numbers.
    detector = new RectangleDetector(new TextRecognizer.Builder(activity).build(), (int) areaWidth,
        (int) areaHeight, (int) offsetY);
    // The camera runs while the view's surface exists.
    scannerView.getHolder().addCallback(this);
  }

  /**
   * Opens the back camera and starts its preview; each frame comes to onPreviewFrame through a
   * single callback buffer, so a frame is read only after the previous one is done.
   */
  public void startCamera() {
    // Starting again while a camera is open does nothing.
    if (camera != null) {
      return;
    }
    // Camera 0 is used when none faces back.
    int cameraId = 0;
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        cameraId = i;
        break;
      }
    }
    // Read again so info describes the chosen camera even when the loop found no back camera.
    Camera.getCameraInfo(cameraId, info);
    int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    // Display rotation index times 90, taken from the sensor angle. A sensor at 90 with display
    // rotation 1 gives (90 - 90 + 360) % 360 = 0.
    int displayRotation = (info.orientation - degrees + 360) % 360;
    // Quarter turns that bring a preview frame upright.
    rotation = displayRotation / 90;

    camera = Camera.open(cameraId);
    Camera.Parameters parameters = camera.getParameters();
    // Continuous focus is applied only when the camera lists it.
    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
      camera.setParameters(parameters);
    }
    // The default preview size is kept. The buffer and each Frame use these dimensions.
    Camera.Size size = parameters.getPreviewSize();
    previewWidth = size.width;
    previewHeight = size.height;
    camera.setDisplayOrientation(displayRotation);
    try {
      camera.setPreviewDisplay(scannerView.getHolder());
    } catch (IOException e) {
      // Releases the opened camera and reports STOP. No preview starts.
      stopCamera(ScannerState.STOP);
      return;
    }
    camera.setPreviewCallbackWithBuffer(this);
    // NV21 takes 12 bits per pixel, so a 640x480 preview needs 460800 bytes.
    camera.addCallbackBuffer(new byte[previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
    camera.startPreview();
    listener.onStateChanged(ScannerState.START);
  }

  /**
   * Stops the preview, releases the camera and reports state.
   */
  public void stopCamera(ScannerState state) {
    if (camera != null) {
      // The callback is cleared before release so no frame arrives for a released camera.
      camera.setPreviewCallbackWithBuffer(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    // State is reported even when no camera was open.
    listener.onStateChanged(state);
  }

  public void inactive() {
    stopCamera(ScannerState.INACTIVE);
  }

  public void turnFlashLight(boolean on) {
    if (camera != null) {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(parameters);
    }
  }

  /**
   * Reads the frame's scan area off the UI thread; a code found goes to the listener on the UI
   * thread, then the buffer goes back to the camera for the next frame.
   */
  @Override
  public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
    final Frame frame = new Frame.Builder()
        .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
        .setRotation(rotation)
        .build();
    new Thread(() -> {
      final String taxCode = findTaxCode(detector.detect(frame));
      activity.runOnUiThread(() -> {
        // A frame from a camera since stopped or reopened is dropped, and its buffer is not
        // returned.
        if (camera != frameCamera) {
          return;
        }
        if (taxCode != null) {
          listener.onDetected(taxCode);
        }
        // Returning the single buffer lets the next frame in. Until then the camera skips frames.
        frameCamera.addCallbackBuffer(data);
      });
    }).start();
  }

  private static String findTaxCode(SparseArray<TextBlock> blocks) {
    // The first match in block order wins.
    for (int i = 0; i < blocks.size(); i++) {
      Matcher matcher = TAX_CODE.matcher(blocks.valueAt(i).getValue());
      if (matcher.find()) {
        return matcher.group();
      }
    }
    return null;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    startCamera();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    stopCamera(ScannerState.STOP);
  }
}
