/*
 * Builds one future of a list of futures' results, kept by index. The constructor fills values
 * with nulls, counts the inputs in remaining, and gives each input a FutureListCollector that
 * holds this aggregate, the index and that input, run on the given executor. Once the result
 * finishes, by any path, its listener drops values and futures. The Future methods forward to the
 * internal result, and cancel also reaches the inputs while they are still held.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A future of the values of a list of futures, in their order. Each input's completion is handled
 * by a {@link FutureListCollector}. With allMustSucceed, a failed or cancelled input fails or
 * cancels the whole; without it, that input's value stays null.
 */
public final class FutureListAggregate implements ListenableFuture<List<Object>> {
    public final AtomicInteger remaining;
    /** The values so far; null once the aggregate is done. */
    public ArrayList<Object> values;
    public final boolean allMustSucceed;
    public CallbackToFutureAdapter.Completer<List<Object>> resultCompleter;
    private List<? extends ListenableFuture<?>> futures;
    private final ListenableFuture<List<Object>> result;

    public FutureListAggregate(List<? extends ListenableFuture<?>> futures, boolean allMustSucceed, Executor executor) {
        this.futures = futures;
        this.values = new ArrayList<>(Collections.nCopies(futures.size(), null));
        this.allMustSucceed = allMustSucceed;
        this.remaining = new AtomicInteger(futures.size());
        // getFuture runs this block at once, so resultCompleter is set before the empty check
        // below uses it; the returned string only labels the future.
        this.result = CallbackToFutureAdapter.getFuture(completer -> {
            resultCompleter = completer;
            return "ListFuture[" + this + "]";
        });
        result.addListener(() -> {
            // This runs directly on the completing thread. Dropping both lists frees them and
            // makes cancel skip the inputs from then on.
            values = null;
            this.futures = null;
        }, Runnable::run);
        // With no inputs, no collector would ever complete the result, so it resolves now to an
        // empty list.
        if (futures.isEmpty()) {
            resultCompleter.set(new ArrayList<>());
            return;
        }
        for (int i = 0; i < futures.size(); i++) {
            ListenableFuture<?> future = futures.get(i);
            future.addListener(new FutureListCollector(this, i, future), executor);
        }
    }

    /** Cancels the inputs too. */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The field is read once into a local because the completion listener may set it to null
        // while this runs.
        List<? extends ListenableFuture<?>> inputs = futures;
        if (inputs != null) {
            for (ListenableFuture<?> future : inputs) {
                future.cancel(mayInterruptIfRunning);
            }
        }
        return result.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public List<Object> get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public List<Object> get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }
}
