/*
 * Receives the result of a remote query for the permission revocation setting and stores a code in
 * the owning connection's shared result: 3 when enabled, 2 when disabled, 0 when the query failed.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class PermissionRevocationCallback extends UnusedAppRestrictionsCallbackStub {
    public final UnusedAppRestrictionsConnection owner;

    @Override
    public final void onIsPermissionRevocationEnabledForAppResult(boolean success, boolean enabled) throws RemoteException {
        if (success) {
            if (enabled) {
                this.owner.result.set(3);
            } else {
                this.owner.result.set(2);
            }
        } else {
            // The failure is also logged; this class never sets code 1.
            this.owner.result.set(0);
            Log.e("PackageManagerCompat", "Unable to retrieve the permission revocation setting from the backport");
        }
    }

    public PermissionRevocationCallback(UnusedAppRestrictionsConnection owner) {
        super();
        this.owner = owner;
    }
}
