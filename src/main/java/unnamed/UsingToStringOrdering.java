/*
 * Orders objects by comparing their toString results as strings, and keeps one shared instance,
 * also after deserialization through readResolve.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Ordering;

import java.io.Serializable;

@GwtCompatible(
   serializable = true
)
public final class UsingToStringOrdering extends Ordering<Object> implements Serializable {

   public static final UsingToStringOrdering INSTANCE = new UsingToStringOrdering();
   private static final long serialVersionUID = 0L;


   @Override
   public final int compare(Object left, Object right) {
      // Comparison is lexicographic, so 10 sorts before 9 because "10" precedes "9"; a null
      // argument throws NullPointerException.
      return left.toString().compareTo(right.toString());
   }

   private Object readResolve() {
      return INSTANCE;
   }

   @Override
   public final String toString() {
      return "Ordering.usingToString()";
   }
}
