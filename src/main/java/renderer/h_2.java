/*
 * Shared instance g casts its argument to w_2 and returns n_2.t applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class h_2 implements Function1 {
   public static final h_2 g = new h_2();

   public h_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.t((w_2) o);
   }
}
