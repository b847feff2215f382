/*
 * Reports changes per element on top of ArrayList's storage: the overridden add, set, remove and
 * clear calls each end in add, add(index) or removeAt, which run the matching listeners after the
 * list has changed. Bulk calls are split into single ones, so each element is reported.
 */
package observable

/**
 * A list that tells its listeners about every element added or removed.
 */
class ObservableList<T> : ArrayList<T>() {
    private val addListeners = ArrayList<(T) -> Unit>()
    private val removeListeners = ArrayList<(T) -> Unit>()

    fun onAdd(listener: (T) -> Unit) {
        addListeners.add(listener)
    }

    fun onRemove(listener: (T) -> Unit) {
        removeListeners.add(listener)
    }

    fun onItemAdded(listener: (T) -> Unit) = onAdd(listener)

    fun onItemRemoved(listener: (T) -> Unit) = onRemove(listener)

    private fun added(element: T) = addListeners.forEach { it(element) }

    private fun removed(element: T) = removeListeners.forEach { it(element) }

    override fun add(element: T): Boolean = super.add(element).also { added(element) }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        added(element)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // Goes through add per element so each fires the add listeners; the result only says
        // whether anything was given.
        elements.forEach { add(it) }
        return elements.isNotEmpty()
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        // Inserts element i at index + i, so the block keeps its order: adding [x, y] at 2 puts x
        // at 2 and y at 3.
        elements.forEachIndexed { i, e -> add(index + i, e) }
        return elements.isNotEmpty()
    }

    override fun set(index: Int, element: T): T {
        // A replaced element is reported removed before the new one is reported added.
        val old = super.set(index, element)
        removed(old)
        added(element)
        return old
    }

    override fun removeAt(index: Int): T = super.removeAt(index).also { removed(it) }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    override fun removeAll(elements: Collection<T>): Boolean = removeIf { it in elements }

    override fun retainAll(elements: Collection<T>): Boolean = removeIf { it !in elements }

    override fun removeIf(filter: java.util.function.Predicate<in T>): Boolean {
        var changed = false
        var i = 0
        // After a removal i stays, since the next element has moved into it: for [a, b, c],
        // removing b at 1 brings c to 1, which is tested next.
        while (i < size) {
            if (filter.test(get(i))) {
                removeAt(i)
                changed = true
            } else {
                i++
            }
        }
        return changed
    }

    override fun clear() {
        // Copies first, so the listeners run after the list is already empty.
        val old = ArrayList(this)
        super.clear()
        old.forEach { removed(it) }
    }
}
