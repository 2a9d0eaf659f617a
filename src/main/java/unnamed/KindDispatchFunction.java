/*
 * Function whose kind picks its result: kind 0 ignores the argument and returns Unit, and any
 * other kind casts the argument to CharSequence and returns its string form.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KindDispatchFunction implements Function1 {
    public final int kind;

    public KindDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return ((CharSequence) obj).toString();
        }
    }
}
