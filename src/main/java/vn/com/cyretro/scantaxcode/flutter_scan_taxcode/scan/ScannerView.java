/*
 * A SurfaceView that hosts a camera Scanner for a Flutter plugin and passes its results to a
 * CaptureListener. The main constructor converts the scan area and vertical offset from dp to
 * pixels, builds a Scanner bound to this view, and registers itself as that scanner's listener.
 * Tapping the view starts the camera, and the pause, resume, inactive and torch calls go to that
 * scanner.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.Map;

public class ScannerView extends SurfaceView implements ScannerListener {

  private CaptureListener captureListener;
  private Scanner scanner;
  private double areaWidth;
  private double areaHeight;
  private double offSetY = 0;
  private ScannerListener listener;
  private String state = "";

  public ScannerView(@NonNull Context context, Activity activity,
                     @NonNull CaptureListener captureListener,
                     @NonNull ActivityPluginBinding binding,
                     @Nullable final Map<String, Object> args) {
    super(context, null);
    this.captureListener = captureListener;
    // Each size arrives as a double in dp and is converted to pixels against the activity.
    areaWidth = DensityUtil.INSTANCE.dip2px(activity, (double) args.get("scanAreaW"));
    areaHeight = DensityUtil.INSTANCE.dip2px(activity, (double) args.get("scanAreaH"));
    offSetY = DensityUtil.INSTANCE.dip2px(activity, (double) args.get("offSetY"));

    // The three sizes must be set before this call, because the Scanner receives them when it is
    // constructed.
    setOnDetectedListener(activity, this);

    init();
  }

  public void setOnDetectedListener(Activity activity, ScannerListener scannerListener) {
    listener = scannerListener;
    // Each call replaces the scanner with a new one using the current area sizes and offset.
    scanner = new Scanner(activity, this, scannerListener, areaWidth, areaHeight, offSetY);
  }

  public ScannerView(Context context) {
    super(context);
    init();
  }

  public ScannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ScannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }


  private void init() {
    // Only a view built by the main constructor has a scanner, so on the other constructors a
    // click does nothing.
    setOnClickListener(view -> {
      if (scanner != null) {
          scanner.startCamera();
      }
    });
  }

  public void dispose() {
  }

  public void inactive() {
    scanner.inactive();
  }

  @Override
  public void onDetected(String result) {
    // Results go unchanged to whichever capture listener was set last.
    captureListener.onCapture(result);
  }

  @Override
  public void onStateChanged(Scanner.ScannerState state) {

  }

  public void pause() {
    scanner.stopCamera(Scanner.ScannerState.STOP);
  }

  public void resume() {
    scanner.startCamera();
  }

  public void setCaptureListener(CaptureListener captureListener) {
    this.captureListener = captureListener;
  }

  public void toggleTorchMode(boolean isOn) {
    scanner.turnFlashLight(isOn);
  }

  public interface CaptureListener {
    void onCapture(String value);
  }
}
