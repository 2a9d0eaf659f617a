package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder end of the backport service's one-way callback
 * (androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback, which androidx
 * core has only from 1.7.0): its one call carries two booleans as ints.
 */
public abstract class UnusedAppRestrictionsCallbackStub extends Binder {
    public static final String DESCRIPTOR =
            "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";

    public abstract void onIsPermissionRevocationEnabledForAppResult(boolean success, boolean enabled)
            throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the first transaction code belongs to this interface. Any other code gets Binder's
        // default handling.
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException unless the caller wrote this descriptor first.
        data.enforceInterface(DESCRIPTOR);
        // Arguments are read left to right: first success, then enabled. A nonzero int means true.
        onIsPermissionRevocationEnabledForAppResult(data.readInt() != 0, data.readInt() != 0);
        return true;
    }
}
