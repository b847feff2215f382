/*
 * Shared instance g casts its argument to S_2 and returns u_2.t2 of it; any other type throws
 * ClassCastException.
 */
package renderer;

import e8.S_2;

import kotlin.jvm.functions.Function1;

class p_2 implements Function1 {
   public static final p_2 g = new p_2();

   public p_2() {
   }

   @Override
   public Object invoke(Object o) {
      return u_2.t2((S_2) o);
   }
}
