package util

import android.util.SparseArray
import android.view.View
import java.lang.ref.WeakReference

/**
 * Views handed out by a list adapter, by position, held weakly.
 */
class WeakViewCache : SparseArray<WeakReference<View>>() {
    fun putView(position: Int, view: View) {
        put(position, WeakReference(view))
    }
}
