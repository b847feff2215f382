/*
 * An Observable whose subscribers attach to the current PublishSubject. reset sends those
 * subscribers Unit and then completion, and starts a fresh subject for later subscribers.
 */
package app.gallery

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class ResettableSubject : Observable<Any>() {
    private var subject = io.reactivex.rxjava3.subjects.PublishSubject.create<Any>()
    override fun subscribeActual(observer: Observer<in Any>) {
        return subject.subscribe(observer)
    }

    fun reset() {
        subject.onNext(Unit)
        subject.onComplete()
        subject = io.reactivex.rxjava3.subjects.PublishSubject.create()

    }
}
