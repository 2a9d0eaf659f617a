package unnamed;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

/** Forwards a future's result or failure to the completion block. */
public final class FutureCompletion implements BiFunction {
  public final Function2 block;

  public FutureCompletion(CompletionBlock block) {
    this.block = block;
  }

  @Override
  public final Object apply(Object value, Object failure) {
    // The second argument is the failure, null on success. It is cast to Throwable before
    // forwarding.
    return block.invoke(value, (Throwable) failure);
  }
}
