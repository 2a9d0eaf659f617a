package unnamed;

/**
 * Runnable that runs one fixed step on an owner, chosen by kind. Kind 4 is the only one its
 * caller posts: a task queued on a {@link ConcurrencyLimitedExecutor}.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object task;

    public IndexedRunnable(int kind, Object owner, Object task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // Owner must be a ConcurrencyLimitedExecutor. Kind is not checked, so every instance runs
        // this path.
        ConcurrencyLimitedExecutor executor = (ConcurrencyLimitedExecutor) owner;
        // The finally releases the permit even when the task throws.
        try {
            ((Runnable) task).run();
        } finally {
            // The finished task gives back its permit, and the next queued task may start.
            executor.semaphore.release();
            executor.drainTasks();
        }
    }
}
