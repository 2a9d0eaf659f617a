/*
 * Wraps a Kotlin function so it can serve as a coroutine cancel handler, passing the cancellation
 * cause straight to it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DebugStringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvokeOnCancelHandler implements CancelHandler {
    @NotNull
    public final Function1<Throwable, Unit> onCancel;

    public InvokeOnCancelHandler(@NotNull Function1<? super Throwable, Unit> onCancel) {
        // Any function that takes a supertype of Throwable also takes a Throwable, so this raw
        // cast keeps every call valid.
        this.onCancel = (Function1) onCancel;
    }

    /**
     * Lets the handler be called as a one-argument Kotlin function: it casts the argument and
     * returns Unit.
     */
    public final Object invoke(Object cause) {
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public final void invoke(@Nullable Throwable cause) {
        this.onCancel.invoke(cause);
    }

    @NotNull
    @Override
    public final String toString() {
        // The string shows the wrapped function's simple class name, then '@' and this object's
        // hex address.
        return "InvokeOnCancel[" + DebugStringsKt.getClassSimpleName(this.onCancel)
                + '@' + DebugStringsKt.getHexAddress(this) + ']';
    }
}
