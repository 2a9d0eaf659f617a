package unnamed;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/** Listens to the states of an installation; true from either method means it is done listening. */
public interface InstallationStateListener {
    /**
     * Returning false means it still wants later states.
     */
    boolean handleException(Exception exception);

    boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry);
}
