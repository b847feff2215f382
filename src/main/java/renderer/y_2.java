/*
 * Shared instance g casts its argument to t0_2 and returns z_2.t of it; any other type throws
 * ClassCastException.
 */
package renderer;

import kotlin.jvm.functions.Function1;
import n7.t0_2;

class y_2 implements Function1 {
   public static final y_2 g = new y_2();

   public y_2() {
   }

   @Override
   public Object invoke(Object o) {
      return z_2.t((t0_2) o);
   }
}
