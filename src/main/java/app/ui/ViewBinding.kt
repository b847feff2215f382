package app.ui

import android.view.View
import w6.b_2

/**
 * Ties the action to the view's attachment. A later bind on the same view replaces the earlier
 * one.
 */
fun b_2<Unit>.bind(view: View, action: (Unit) -> Unit) {
    ViewAttachBinder(view, this, action)
}
