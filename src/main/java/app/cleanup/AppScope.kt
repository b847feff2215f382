package app.cleanup

import android.content.Context
import de.garbelio.trackmytime.model.inventory.Inspections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Coroutines launched here run on the main dispatcher and live as long as the process.
 */
object AppScope : CoroutineScope by MainScope() {

    var host: Function<*>? = null

    private val cache = HashMap<Any, Any>()

    fun prepareInspections(context: Context, inspections: Inspections) {
    }

    fun prepareRootItems(context: Context, rootItems: List<Any>) {
    }
}
