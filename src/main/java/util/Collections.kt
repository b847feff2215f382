package util

// List helpers. Several names stand for the same check; each is spelled as its callers spell it.

/** True if any element matches the predicate. */
fun <T> Iterable<T>.anyMatch(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.anyMatches(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.containsWhere(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.containsMatch(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.containsMatching(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.listContains(predicate: (T) -> Boolean): Boolean = any(predicate)

@JvmName("containsWhereIn")
fun <T> containsWhere(list: Iterable<T>, predicate: (T) -> Boolean): Boolean = list.any(predicate)

/** The first non-null result of the transform, in iteration order; null if every result is null. */
fun <T, R : Any> Iterable<T>.findFirstNotNull(transform: (T) -> R?): R? = firstNotNullOfOrNull(transform)

fun <T, R : Any> Iterable<T>.firstNotNullResult(transform: (T) -> R?): R? = firstNotNullOfOrNull(transform)

fun <T, R : Any> Iterable<T>.findMapped(transform: (T) -> R?): R? = firstNotNullOfOrNull(transform)

/** Exchanges the elements at the two positions. */
fun <T> swapItems(list: MutableList<T>, from: Int, to: Int) {
    val item = list[from]
    list[from] = list[to]
    list[to] = item
}

/** Takes the element out of position from and puts it in at position to. */
fun <T> moveItem(list: MutableList<T>, from: Int, to: Int) {
    list.add(to, list.removeAt(from))
}

/**
 * Moves count elements one by one: upward (from > to) the block starting at from goes to to, in
 * order; downward each element at from is moved to to, which also keeps their order.
 */
fun <T> shiftItems(list: MutableList<T>, from: Int, to: Int, count: Int) {
    repeat(count) { i ->
        if (from > to) moveItem(list, from + i, to + i) else moveItem(list, from, to)
    }
}

/** True if the selector's values never decrease along the list (an empty list is sorted). */
fun <T, R : Comparable<R>> Iterable<T>.isSortedBy(selector: (T) -> R?): Boolean =
    zipWithNext().all { (a, b) -> compareValues(selector(a), selector(b)) <= 0 }

fun List<String>.toStringArray(): Array<String> = toTypedArray()

fun <T, R> Sequence<T>.flatMapSequence(transform: (T) -> Sequence<R>): Sequence<R> = flatMap(transform)

object ListUtils {
    @JvmStatic
    fun <T> move(list: MutableList<T>, from: Int, to: Int) = moveItem(list, from, to)

    @JvmStatic
    fun <T> contains(list: Iterable<T>, predicate: (T) -> Boolean): Boolean = list.any(predicate)
}

object CollectionPredicates {
    @JvmStatic
    fun <T> anyMatches(list: Iterable<T>, predicate: (T) -> Boolean): Boolean = list.any(predicate)

    @JvmStatic
    fun <T> moveElement(list: MutableList<T>, from: Int, to: Int) = moveItem(list, from, to)

    @JvmStatic
    fun <T> shiftRange(list: MutableList<T>, from: Int, to: Int, count: Int) = shiftItems(list, from, to, count)
}
