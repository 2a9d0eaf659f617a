/*
 * Job completion handler that resumes a waiting coroutine continuation with Unit once the job it
 * is attached to completes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.JobNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResumeOnCancelNode extends JobNode {

    @NotNull
    public final Continuation<Unit> continuation;

    public ResumeOnCancelNode(@NotNull CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    /**
     * Generic Function1 entry point that casts to Throwable and delegates to the typed overload.
     */
    public final Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    /** Runs on completion, not on cancelling. */
    @Override
    public final boolean getOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(@Nullable Throwable th) {
        // A successful Result is its value itself on the JVM.
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
