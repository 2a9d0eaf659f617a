package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of androidx.fragment's SpecialEffectsController that AnalyticsDispatchRunnable runs; the
 * library keeps it private. Step b is an operation's completion: it leaves the pending and running
 * operations.
 */
public class SpecialEffectsController {
    public final List<a> pendingOperations = new ArrayList<>();
    public final List<a> runningOperations = new ArrayList<>();

    /** An operation of the controller. */
    public static final class a {
    }

    public static void b(SpecialEffectsController controller, a operation) {
        controller.pendingOperations.remove(operation);
        controller.runningOperations.remove(operation);
    }
}
