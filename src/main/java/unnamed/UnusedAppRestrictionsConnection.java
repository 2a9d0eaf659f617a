package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * A request to the unused-app-restrictions backport service; result completes with the status
 * that its callback reports.
 */
public class UnusedAppRestrictionsConnection {
    /**
     * Created unresolved. It stays pending until the callback sets a status.
     */
    public final ResolvableFuture<Integer> result = ResolvableFuture.create();
}
