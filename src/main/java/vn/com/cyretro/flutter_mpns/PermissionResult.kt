/*
 * Sorts the outcome of one permission request into denied, needs-explanation and granted lists,
 * and derives from them whether everything was granted.
 */
package vn.com.cyretro.flutter_mpns

class PermissionResult(deniedPermissionResults: MutableList<String>,
                       shouldExplainResults: MutableList<String>,
                       grantedPermissionResults: MutableList<String>) {
  val deniedPermissionResults = deniedPermissionResults
  val shouldExplainResults = shouldExplainResults
  val grantedPermissionResults = grantedPermissionResults

  /**
   * Both lists empty gives true, which is also the case for an empty grant array.
   */
  val isGranted: Boolean
    get() = deniedPermissionResults.isEmpty() && shouldExplainResults.isEmpty()

  val shouldExplain: Boolean
    get() = shouldExplainResults.isNotEmpty()

}
