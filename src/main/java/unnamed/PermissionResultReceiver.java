package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers a USB permission request: the callback gets EXTRA_PERMISSION_GRANTED of the broadcast,
 * and the receiver unregisters itself, so each request is answered once.
 */
public final class PermissionResultReceiver extends BroadcastReceiver {
    public final Function1<? super Boolean, Unit> callback;

    public PermissionResultReceiver(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregisters before the callback, so a throwing callback still leaves the receiver
        // unregistered.
        context.unregisterReceiver(this);
        // A missing extra counts as denied.
        this.callback.invoke(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
    }
}
