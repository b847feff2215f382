/*
 * Shared instance g casts its argument to w_2 and returns n_2.s applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class e_2 implements Function1 {
   public static final e_2 g = new e_2();

   public e_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.s((w_2) o);
   }
}
