/*
 * Completes a task with the installation ID once an installation entry reaches a final state,
 * whether unregistered, registered or errored.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

/** Listens to the Installations flow and updates the Installation ID Task. */
public final class InstallationIdListener implements InstallationStateListener {

  public final TaskCompletionSource<String> completionSource;

  public InstallationIdListener(TaskCompletionSource<String> completionSource) {
    this.completionSource = completionSource;
  }

  @Override
  public boolean handleException(Exception exception) {
    // Returning false leaves exceptions to other listeners; this task is never failed here.
    return false;
  }

  @Override
  public boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry) {
    if (persistedInstallationEntry.isUnregistered()
        || persistedInstallationEntry.isRegistered()
        || persistedInstallationEntry.isErrored()) {
      // trySetResult does nothing when the task is already complete, so repeated entries cannot
      // throw.
      this.completionSource.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
      return true;
    }
    // False for any other state, so the listener keeps waiting.
    return false;
  }
}
