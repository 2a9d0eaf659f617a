/*
 * A SharingStarted strategy that starts sharing at once.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public final class EagerSharingStarted implements SharingStarted {
    @Override
    public final @NotNull Flow<SharingCommand> command(@NotNull StateFlow<Integer> subscriptionCount) {
        // Emits a single START and completes without reading the subscription count, so sharing
        // begins with no subscribers and this flow never sends STOP.
        return FlowKt.flowOf(SharingCommand.START);
    }

    @Override
    public final @NotNull String toString() {
        return "SharingStarted.Eagerly";
    }
}
