package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

import android.app.Activity;

// TODO issue 9: scaffold only
public class Scanner {
  public enum ScannerState { STOP }

  public Scanner(Activity activity, ScannerView scannerView, ScannerListener listener, double areaWidth,
      double areaHeight, double offsetY) {
  }

  public void startCamera() {
    throw new UnsupportedOperationException("TODO issue 9");
  }

  public void stopCamera(ScannerState state) {
    throw new UnsupportedOperationException("TODO issue 9");
  }

  public void inactive() {
    throw new UnsupportedOperationException("TODO issue 9");
  }

  public void turnFlashLight(boolean on) {
    throw new UnsupportedOperationException("TODO issue 9");
  }
}
