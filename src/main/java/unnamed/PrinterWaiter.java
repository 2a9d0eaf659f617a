package unnamed;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vn.com.cyretro.ms_print_library.enums.EPrinterType;

/**
 * Waits for every printer type of a scan. Each type reports once through notifyFound, and the
 * callback runs once, when the last type of the set has finished.
 */
public final class PrinterWaiter {
    public final Function0<Unit> onAllFinished;
    public final Set<EPrinterType> pending;

    public PrinterWaiter(Function0<Unit> onAllFinished, Set<? extends EPrinterType> types) {
        this.onAllFinished = onAllFinished;
        // A copy, so later changes to types don't reach it. An empty set never fires.
        this.pending = new HashSet<>(types);
    }

    public final synchronized void notifyFound(EPrinterType type) {
        // remove is false for a repeated or unknown type, so the callback fires at most once.
        if (this.pending.remove(type) && this.pending.isEmpty()) {
            this.onAllFinished.invoke();
        }
    }
}
