package app.gallery

import w6.b_2
import w6.d_2

class ResettableSubject : b_2<Any>() {
    /**
     * Replaced on every reset so later observers subscribe to a new instance.
     */
    private var subject = J6.b_2.A<Any>()
    override fun u(observer: d_2<in Any>) {
        return subject.d(observer)
    }

    fun reset() {
        // Emits Unit before completing, so current observers see one last value.
        subject.e(Unit)
        subject.b()
        subject = J6.b_2.A()

    }
}
