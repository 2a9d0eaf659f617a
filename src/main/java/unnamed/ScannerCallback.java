package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt___SequencesKt;

import vn.com.cyretro.ms_print_library.scanner.BluetoothPrinterScanner;

/**
 * Kind picks the call. Kind 0 treats target as a Sequence, and any other kind treats it as the
 * scanner and the argument as Boolean.
 */
public final class ScannerCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ScannerCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SequencesKt___SequencesKt.g((Sequence) this.target, obj);
            default:
                return BluetoothPrinterScanner.b((BluetoothPrinterScanner) this.target, (Boolean) obj);
        }
    }
}
