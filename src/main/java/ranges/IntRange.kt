package ranges

/**
 * A range of values of type `Int`.
 */
public class IntRange(
    start: Int,
    endInclusive: Int,
) : IntProgression(start, endInclusive, 1) {
    val start: Int? get() = first
    val endInclusive: Int? get() = last

    /**
     * Both bounds are inclusive.
     */
    fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * The step is always 1, so a range is empty only when first exceeds last, as in EMPTY's 1..0.
     */
    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    /**
     * The step is left out because it is always 1. Empty ranges hash to -1.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
