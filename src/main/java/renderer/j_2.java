/*
 * Shared instance g casts its argument to w_2 and returns n_2.v applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class j_2 implements Function1 {
   public static final j_2 g = new j_2();

   public j_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.v((w_2) o);
   }
}
