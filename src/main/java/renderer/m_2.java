/*
 * Shared instance g casts its argument to w_2 and returns n_2.u applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class m_2 implements Function1 {
   public static final m_2 g = new m_2();

   public m_2() {
   }

   @Override
   public Object invoke(Object o) {
      return n_2.u((w_2) o);
   }
}
