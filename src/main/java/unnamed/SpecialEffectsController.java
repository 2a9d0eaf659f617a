package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of androidx.fragment's SpecialEffectsController that AnalyticsDispatchRunnable runs; the
 * library keeps it private. An operation's completion removes it from the pending and running
 * operations.
 */
public class SpecialEffectsController {
    public final List<Operation> pendingOperations = new ArrayList<>();
    public final List<Operation> runningOperations = new ArrayList<>();

    /** An operation of the controller. */
    public static final class Operation {
    }

    /**
     * Removes the operation from both lists because it may sit in either. Removing an absent one
     * changes nothing.
     */
    public static void removeCompletedOperation(SpecialEffectsController controller, Operation operation) {
        controller.pendingOperations.remove(operation);
        controller.runningOperations.remove(operation);
    }
}
