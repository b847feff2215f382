/*
 * Shared instance g casts its argument to w_2 and returns n_2.A applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class c_2 implements Function1 {
   public static final c_2 g = new c_2();

   public c_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.A((w_2) o);
   }
}
