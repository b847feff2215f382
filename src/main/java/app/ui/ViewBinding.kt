package app.ui

import android.view.View
import io.reactivex.rxjava3.core.Observable

/**
 * Ties the action to the view's attachment. A later bind on the same view replaces the earlier
 * one.
 */
fun Observable<Unit>.bind(view: View, action: (Unit) -> Unit) {
    ViewAttachBinder(view, this, action)
}
