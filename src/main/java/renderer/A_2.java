/*
 * Shared instance a returns from a() one set, built at class load, holding an M7.c_2 made from
 * each of two qualified names.
 */
package renderer;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class A_2 {
    public static final A_2 a = new A_2();
    
    private static final Set b;
    
    private A_2() {
    }
    
    public final Set a() {
        return b;
    }
    
    static {
        b = SetsKt.setOf(new M7.c_2[] {new M7.c_2("kotlin.internal.NoInfer"), new M7.c_2("kotlin.internal.Exact")});
    }
}
