/*
 * Records one input future's value into its slot, index, of a shared aggregate's values list. As
 * the last input to finish, it completes the aggregate with a copy of that list. All collectors of
 * an aggregate share its remaining counter. Cancellation, execution failures and runtime
 * exceptions settle the aggregate only when allMustSucceed is set; Errors always fail it.
 */
package unnamed;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class FutureListCollector implements Runnable
{
    public final FutureListAggregate aggregate;
    public final int index;
    public final ListenableFuture future;
    
    public FutureListCollector(final FutureListAggregate aggregate, final int index, final ListenableFuture future) {
        this.aggregate = aggregate;
        this.index = index;
        this.future = future;
    }
    
    @Override
    public final void run() {
        final AtomicInteger remaining = aggregate.remaining;
        final ArrayList values = aggregate.values;
        final boolean done = aggregate.isDone();
        final boolean allMustSucceed = aggregate.allMustSucceed;
        // A done aggregate or a null values list means the result was already settled; the counter
        // is then left alone.
        if (!done && values != null) {
            try {
                // run must be scheduled only after future has completed; otherwise this throws
                // IllegalStateException.
                Preconditions.checkState(future.isDone(), "Tried to set value from future which is not done");
                values.set(index, Futures.getUninterruptibly(future));
            } catch (CancellationException e) {
                if (allMustSucceed) {
                    aggregate.cancel(false);
                }
            } catch (ExecutionException e) {
                if (allMustSucceed) {
                    aggregate.resultCompleter.setException(e.getCause());
                }
            } catch (RuntimeException e) {
                if (allMustSucceed) {
                    aggregate.resultCompleter.setException(e);
                }
            } catch (Error e) {
                aggregate.resultCompleter.setException(e);
            } finally {
                // the last finished input publishes the collected values
                final int left = remaining.decrementAndGet();
                // Example: with the counter at 1, this finisher reads 0 and publishes; a count
                // below 0 throws.
                Preconditions.checkState(left >= 0, "Less than 0 remaining futures");
                if (left == 0) {
                    final ArrayList current = aggregate.values;
                    if (current != null) {
                        // A copy is published, so later writes to values cannot change the
                        // delivered list.
                        aggregate.resultCompleter.set(new ArrayList<>(current));
                    } else {
                        Preconditions.checkState(aggregate.isDone());
                    }
                }
            }
        } else {
            // Reaching a settled aggregate is tolerated only when allMustSucceed is set, since
            // only then can an earlier failure settle it first.
            Preconditions.checkState(allMustSucceed, "Future was done before all dependencies completed");
        }
    }
}
