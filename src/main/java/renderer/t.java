/*
 * Shared instance g casts its argument to w_2 and returns u_2.s0 applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class t implements Function1 {
   public static final t g = new t();

   public t() {
   }

   @Override
   public Object invoke(Object o) {
      return u_2.s0((w_2) o);
   }
}
