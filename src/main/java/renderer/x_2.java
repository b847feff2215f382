/*
 * Shared instance g casts its argument to S_2 and returns z_2.s0 of it; any other type throws
 * ClassCastException.
 */
package renderer;

import e8.S_2;

import kotlin.jvm.functions.Function1;

class x_2 implements Function1 {
   public static final x_2 g = new x_2();

   public x_2() {
   }

   @Override
   public Object invoke(Object o) {
      return z_2.s0((S_2) o);
   }
}
