/*
 * Shared instance g casts its argument to w_2 and returns n_2.w applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class k_2 implements Function1 {
   public static final k_2 g = new k_2();

   public k_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.w((w_2) o);
   }
}
