/*
 * Function1 with two modes picked by kind: kind 0 passes an element through unchanged, and any
 * other kind reads a Boolean and may start Bluetooth printer discovery on the target.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vn.com.cyretro.ms_print_library.scanner.BluetoothPrinterScanner;

public final class ScannerCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ScannerCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Sequence.requireNoNulls: rejects a null element.
                if (obj == null) {
                    // The target appears in the message through its toString.
                    throw new IllegalArgumentException("null element found in " + this.target + '.');
                }
                return obj;
            default:
                // Permission answer: discovery goes on only when it was granted.
                if ((Boolean) obj) {
                    ((BluetoothPrinterScanner) this.target).tryDiscover();
                }
                // Unit comes back whether or not discovery started.
                return Unit.INSTANCE;
        }
    }
}
