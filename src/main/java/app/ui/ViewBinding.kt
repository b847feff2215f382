/*
 * Feeds each item to the action while the view stays attached.
 */
package app.ui

import android.view.View
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.bind(view: View, action: (T) -> Unit) {
    ViewAttachBinder(view, this, action)
}
