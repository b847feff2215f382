/*
 * Caps the heights of registered views so that their parent fits within maxHeight. Each view
 * reports its measured height through onMeasured, which stores the height and reruns distribute.
 * Views shorter than an even share of the overflow get no cap, and the rest split what remains.
 */
package de.garbelio.trackmytime.view

import android.view.View

class ViewHeightDistributor(private val parent: View, private var maxHeight: Int) {
    private val heights = HashMap<ConstrainedView, Int>()

    fun register(view: ConstrainedView) {
        // A view is registered only once. Its height is 0 until it is first measured.
        if (heights.keys.find { it == view } == null) {
            view.onMeasured = { w, h ->
                storeHeight(view, w, h)
            }
            heights[view] = 0
        }
    }

    private fun storeHeight(view: ConstrainedView, w: Int, h: Int) {
        heights[view] = h
        distribute()
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    fun distribute() {
        if(heights.isEmpty() || parent.height <= maxHeight)
            return

        // Example: parent 1000 and maxHeight 400 give 600. Heights 100, 300 and 500 give a share
        // of 200, so the 100 view stays uncapped. That leaves 500 over two views, and each is
        // capped at 250.
        val freeHeight = parent.height - maxHeight
        val freeHeightPer = freeHeight / heights.size
        val totalOtherHeight = heights.values.sum()
        var reduceHeight = freeHeight
        val smaller = ArrayList<ConstrainedView>()
        pass1@ for (entry in heights) {
            if (entry.key.visibility != View.VISIBLE) {
                smaller.add(entry.key)
                continue@pass1
            }
            if (entry.value < freeHeightPer) {
                reduceHeight -= entry.value
                smaller.add(entry.key)
            }
        }
        if (smaller.size == heights.size) {
            // nothing to reduce: caps left from an earlier pass are lifted, as pass2 does for
            // smaller views
            heights.keys.filter { it.visibility == View.VISIBLE }.forEach { it.maxHeight = Int.MAX_VALUE }
            return
        }

        // The divisor is never zero, because the branch above returns when every view counts as
        // smaller.
        val maxReduceHeightPer = reduceHeight / (heights.size - smaller.size)
        pass2@ for (key in heights.keys) {
            if (key.visibility != View.VISIBLE)
                continue@pass2

            if (smaller.contains(key)) {
                key.maxHeight = Int.MAX_VALUE
            } else {
                if (totalOtherHeight > freeHeight) {
                    key.maxHeight = maxReduceHeightPer.coerceAtMost(reduceHeight)
                    reduceHeight -= maxReduceHeightPer
                } else {
                    key.maxHeight = Int.MAX_VALUE
                }
            }
        }
    }
}
