/*
 * Interface with twelve void setters taking a flag, enum, set or value, plus four getters g, m, n
 * and o; the nested a_2 reads through o().
 */
package renderer;

import java.util.Set;

public interface w_2 {
    void a(F_2 value);

    void b(Set values);

    void c(boolean value);

    void d(D_2 value);

    void e(Set values);

    void f(boolean value);

    boolean g();

    void h(boolean value);

    void i(boolean value);

    void j(boolean value);

    void k(boolean value);

    void l(b_2 value);

    Set m();

    boolean n();

    P7.a_2 o();

    void p(boolean value);

    /**
     * Holds only static helpers; each calls o() on the given instance, so a null instance or a
     * null o() result throws NullPointerException.
     */
    public abstract class a_2 {
        public static boolean a(w_2 instance) {
            return instance.o().h();
        }

        public static boolean b(w_2 instance) {
            return instance.o().j();
        }
    }
}
