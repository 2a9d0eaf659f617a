// Stand-in for Firebase installations: local.PersistedInstallationEntry, an installation ID and its registration status.
package com.google.firebase.installations.local;

public class PersistedInstallationEntry {
    /**
     * Lacks the library's ATTEMPT_MIGRATION status, so no entry here can await migration.
     */
    public enum RegistrationStatus { NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    private final String firebaseInstallationId;
    private final RegistrationStatus status;

    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus status) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.status = status;
    }

    public String getFirebaseInstallationId() {
        return firebaseInstallationId;
    }

    public boolean isUnregistered() {
        return status == RegistrationStatus.UNREGISTERED;
    }

    public boolean isRegistered() {
        return status == RegistrationStatus.REGISTERED;
    }

    public boolean isErrored() {
        return status == RegistrationStatus.REGISTER_ERROR;
    }
}
