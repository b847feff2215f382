/*
 * Shared instance g casts its argument to w_2 and returns n_2.y applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class i_2 implements Function1 {
   public static final i_2 g = new i_2();

   public i_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.y((w_2) o);
   }
}
