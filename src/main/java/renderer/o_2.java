/*
 * A Function0 holding one u_2 instance; each invoke returns u_2.r0 applied to that instance.
 */
package renderer;

import kotlin.jvm.functions.Function0;

class o_2 implements Function0 {
   private final u_2 g;

   public o_2(u_2 g) {
      this.g = g;
   }

   @Override
   public Object invoke() {
      return u_2.r0(this.g);
   }
}
