/*
 * Predicate that either narrows to a class before delegating or requires two predicates to both
 * pass; kind records which constructor built it.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    // 0: class-typed check, 1: combination of two predicates
    public final int kind;
    public final Predicate predicate;
    public final Object operand;

    public CombinedPredicate(final Predicate predicate, final Predicate operand) {
        this.kind = 1;
        this.predicate = predicate;
        this.operand = operand;
    }
    
    public CombinedPredicate(final Class operand, final Predicate predicate) {
        this.kind = 0;
        this.operand = operand;
        this.predicate = predicate;
    }
    
    @Override
    public final boolean test(final Object o) {
        switch (this.kind){
            case 0:{
                // A null or wrongly typed input returns false without calling predicate, since
                // isInstance rejects it first.
                return ((Class) this.operand).isInstance(o) && this.predicate.test(((Class) this.operand).cast(o));
            }
            default:{
                // The second predicate runs only if the first passes.
                return this.predicate.test(o) && ((Predicate) this.operand).test(o);
            }
        }
    }
}
