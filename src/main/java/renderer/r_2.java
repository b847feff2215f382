/*
 * Shared instance g casts its argument to t0_2 and returns u_2.I1 of it; any other type throws
 * ClassCastException.
 */
package renderer;

import kotlin.jvm.functions.Function1;
import n7.t0_2;

class r_2 implements Function1 {
   public static final r_2 g = new r_2();

   public r_2() {
   }

   @Override
   public Object invoke(Object o) {
      return u_2.I1((t0_2) o);
   }
}
