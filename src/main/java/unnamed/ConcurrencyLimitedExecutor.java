/*
 * Caps how many submitted tasks run on a delegate executor at once. Tasks queue first, then
 * drainTasks hands them over while permits remain.
 */
package unnamed;

import com.google.firebase.components.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class ConcurrencyLimitedExecutor implements Executor {
  public final Semaphore                      semaphore;
  public final Executor                       delegate;
  public final LinkedBlockingQueue<Runnable>  tasks = new LinkedBlockingQueue<>();

  public ConcurrencyLimitedExecutor(final Executor delegate, final int concurrency) {
    // Zero or negative concurrency is rejected before any field is set.
    Preconditions.checkArgument(concurrency > 0, "concurrency must be positive.");
    this.delegate = delegate;
    // Example: with concurrency 2 and three quick execute calls, two tasks go to the delegate and
    // the third waits in the queue.
    this.semaphore = new Semaphore(concurrency, true);
  }

  public final void drainTasks() {
    // tryAcquire never blocks, so the loop stops as soon as permits run out.
    while (this.semaphore.tryAcquire()) {
      final Runnable r = this.tasks.poll();
      if (r == null) {
        // Nothing to run, give back the permit just taken.
        this.semaphore.release();
        return;
      }
      // Each dispatched task is wrapped with this executor and goes out holding the permit taken
      // above.
      this.delegate.execute(new IndexedRunnable(4, this, r));
    }
  }

  @Override
  public final void execute(final Runnable runnable) {
    this.tasks.offer(runnable);
    drainTasks();
  }
}
