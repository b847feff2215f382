/*
 * Captures a u_2 at construction; invoke casts its argument to S_2 and returns u_2.o2 of both.
 */
package renderer;

import e8.S_2;

import kotlin.jvm.functions.Function1;

class s_2 implements Function1 {
   private final u_2 g;

   public s_2(u_2 g) {
      this.g = g;
   }

   @Override
   public Object invoke(Object o) {
      return u_2.o2(this.g, (S_2) o);
   }
}
