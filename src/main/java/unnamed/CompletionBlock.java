package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Called with a future's value and its failure (null on success); returns the handler's result.
 */
public interface CompletionBlock extends Function2<Object, Throwable, Object> {
}
