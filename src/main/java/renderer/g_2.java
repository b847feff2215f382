/*
 * Shared instance g casts its argument to w_2 and returns n_2.r applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class g_2 implements Function1 {
   public static final g_2 g = new g_2();

   public g_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.r((w_2) o);
   }
}
