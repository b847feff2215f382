/*
 * Shared instance g casts its argument to w_2 and returns n_2.q applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class f_2 implements Function1 {
   public static final f_2 g = new f_2();

   public f_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.q((w_2) o);
   }
}
