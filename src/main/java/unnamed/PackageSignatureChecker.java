/*
 * Checks whether a package is signed with a certificate, given as its SHA-256 digest.
 */
package unnamed;

import android.content.pm.PackageManager;

/** Wrapper for API-specific operations on package signatures. */
public final class PackageSignatureChecker {
  public static boolean hasSigningCertificate(
      PackageManager manager, String packageName, byte[] certificate) {
    return manager.hasSigningCertificate(packageName, certificate, PackageManager.CERT_INPUT_SHA256);
  }
}
