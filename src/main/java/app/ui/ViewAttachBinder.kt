package app.ui

import android.view.View
import app.gallery.ResettableSubject
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.core.Observable

class ViewAttachBinder<T : Any>(
    view: View,
    private val observable: Observable<T>,
    private val action: (T) -> Unit
) {
    private val subject = ResettableSubject()
    private lateinit var listener: View.OnAttachStateChangeListener

    init {
        listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener stays registered. It subscribes on attach and
                // resets the subject on detach.
                // Resetting before subscribing drops any subscription from an earlier attach, so
                // the action never runs twice.
                subject.reset()
                observable.takeUntil(subject).subscribe(action)
            }

            override fun onViewDetachedFromWindow(v: View) {
                subject.reset()
            }
        }

        // drop entries whose views are gone, then release a previous binding of this view
        registry.removeAll { it.first.get() == null }
        registry.firstOrNull { view == it.first.get() }?.also {
            registry.remove(it)
            val previous = it.second
            it.first.get()?.also { previousView ->
                previous.subject.reset()
                previousView.removeOnAttachStateChangeListener(previous.listener)
            }
        }
        registry.add(Pair(WeakReference(view), this))

        view.addOnAttachStateChangeListener(listener)
        // A view that is already attached never fires onViewAttachedToWindow, so the subscription
        // is made here directly.
        if (view.isAttachedToWindow) {
            observable.takeUntil(subject).subscribe(action)
        }
    }

    companion object {
        private var registry = ArrayList<Pair<WeakReference<View>, ViewAttachBinder<*>>>()
    }

}
