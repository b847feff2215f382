/*
 * An ArrayList of any values that calls an optional listener for each element added or removed.
 * Add listeners fire after the list has changed, and remove listeners fire before it changes, so
 * they still see the element in place. removeAll reports every element passed in, whether or not
 * it is present.
 */
package app.gallery

import kotlin.collections.toSet

class CallbackList : ArrayList<Any?>() {

    var addListener: ((Any?) -> Unit)? = null
    var removeListener: ((Any?) -> Unit)? = null

    override val size: Int get() = super.size

    override fun removeAt(index: Int): Any? {
        // Reads the element before removing it, so the listener receives it; an out-of-range index
        // throws here, before anything is removed.
        removeListener?.invoke(super.get(index))
        return super.removeAt(index)
    }

    override fun remove(element: Any?): Boolean {
        // The listener is notified even when the element is absent and nothing is removed.
        removeListener?.invoke(element)
        return super.remove(element)
    }

    override fun clear() {
        // Inside apply the receiver is the listener, so forEach walks this list and invoke passes
        // each element to it before clearing.
        removeListener?.apply {
            forEach { invoke(it) }
        }

        super.clear()
    }

    override fun add(index: Int, element: Any?) {
        super.add(index, element)
        addListener?.invoke(element)
    }

    override fun add(element: Any?): Boolean {
        val result = super.add(element)
        addListener?.invoke(element)
        return result
    }

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        val result = super.addAll(index, elements)
        addListener?.let {
            elements.forEach { element ->
                it.invoke(element)
            }
        }
        return result
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        val result = super.addAll(elements)
        addListener?.let {
            elements.forEach { element ->
                it.invoke(element)
            }
        }
        return result
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        removeListener?.let {
            elements.forEach { element ->
                it.invoke(element)
            }
        }
        return super.removeAll(elements.toSet())
    }
}
