package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan;

/**
 * Interface contains function to call back
 *
 */
public interface ScannerListener {
  /**
   * This method purpose to get tax detected by text recognizition process
   */
  void onDetected(String tax);

  /**
   * This method purpose to check state of text recognizing process
   */
  void onStateChanged(Scanner.ScannerState state);
}
