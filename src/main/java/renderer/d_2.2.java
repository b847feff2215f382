/*
 * Shared function instance g casts its argument to w_2 and returns n_2.x applied to it.
 */
package renderer;

import kotlin.jvm.functions.Function1;

class d_2 implements Function1 {
    public static final d_2 g = new d_2();

    public d_2() {
    }
    
    @Override
    public Object invoke(Object o) {
        return n_2.x((w_2) o);
    }
}
