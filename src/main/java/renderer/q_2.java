/*
 * Captures a u_2 at construction; invoke casts its argument to B0_2 and returns u_2.o0 of both.
 */
package renderer;

import e8.B0_2;

import kotlin.jvm.functions.Function1;

class q_2 implements Function1 {
   private final u_2 g;

   public q_2(u_2 g) {
      this.g = g;
   }

   @Override
   public Object invoke(Object o) {
      return u_2.o0(this.g, (B0_2) o);
   }
}
