/*
 * Turns a Runnable into a Callable that runs it and then returns a fixed result. If the runnable
 * throws, nothing is returned.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableResultCallable implements Callable {
    public final Runnable runnable;
    public final Object result;

    @Override
    public final Object call() {
        this.runnable.run();
        return this.result;
    }

    public RunnableResultCallable(Runnable runnable, Object result) {
        this.runnable = runnable;
        this.result = result;
    }
}
