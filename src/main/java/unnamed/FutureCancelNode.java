/*
 * Ties a Future to a coroutine job: when the job completes with a cause, the future is cancelled.
 */
package unnamed;

import java.util.concurrent.Future;

import kotlin.Unit;

import kotlinx.coroutines.JobNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FutureCancelNode extends JobNode {
    @NotNull
    public final Future<?> future;

    public FutureCancelNode(@NotNull Future<?> future) {
        this.future = future;
    }

    /** Runs on completion, not on cancelling. */
    @Override
    public final boolean getOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(@Nullable Throwable cause) {
        // A null cause means normal completion and leaves the future running.
        if (cause != null) {
            // false lets a running task finish uninterrupted.
            this.future.cancel(false);
        }
    }

    /**
     * Casts the argument to Throwable and returns Unit.
     */
    public final Object invoke(Object object) {
        this.invoke((Throwable)object);
        return Unit.INSTANCE;
    }
}
