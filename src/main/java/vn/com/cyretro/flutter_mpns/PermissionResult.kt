package vn.com.cyretro.flutter_mpns

/**
 * Splits requested permissions into denied, rationale-worthy and granted lists.
 */
class PermissionResult(deniedPermissionResults: MutableList<String>,
                       shouldExplainResults: MutableList<String>,
                       grantedPermissionResults: MutableList<String>) {
  val deniedPermissionResults = deniedPermissionResults
  val shouldExplainResults = shouldExplainResults
  val grantedPermissionResults = grantedPermissionResults

  /**
   * Granted only when something was granted and nothing was denied; an empty grant list, as on a
   * cancelled dialog, is not granted.
   */
  val isGranted: Boolean
    get() = grantedPermissionResults.isNotEmpty() && deniedPermissionResults.isEmpty() &&
      shouldExplainResults.isEmpty()

  val shouldExplain: Boolean
    get() = shouldExplainResults.isNotEmpty()

}
