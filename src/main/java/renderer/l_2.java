/*
 * Shared instance g casts its argument to w_2 and returns n_2.z applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class l_2 implements Function1 {
   public static final l_2 g = new l_2();

   public l_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.z((w_2) o);
   }
}
