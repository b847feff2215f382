package ranges

import collections.IntIterator
import progression.ProgressionUtils

/**
 * A progression of values of type `Int`.
 */
public open class IntProgression
    /**
     * Creates an int progression from the specified [first] element to the [last] element in the progression
     * with the given [step]. An int progression is ranged similarly to the [IntRange] class.
     *
     * @param step the step of the progression, should be non-zero.
     */
    internal constructor(
        start: Int,
        endInclusive: Int,
        step: Int,
    ) : Iterable<Int> {
        // A zero step would never advance. -Int.MIN_VALUE overflows back to itself, which
        // toString's -step would print.
        init {
            if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
            if (step == Int.Companion.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }

        /**
         * The first element in the progression.
         */
        public val first: Int = start

        /**
         * The last element in the progression.
         */
        public val last: Int = ProgressionUtils.getProgressionLastElement(start, endInclusive, step)

        /**
         * The step of the progression.
         */
        public val step: Int = step

        // Iterates up to last, the computed final element, not endInclusive.
        override fun iterator(): IntIterator = IntRangeIterator(first, this.last, step)

        /** Checks if the progression is empty. */
        open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

        // All empty progressions are equal whatever their bounds or step. Non-empty ones must
        // match first, last and step.
        override fun equals(other: Any?): Boolean =
            other is IntProgression && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last && step == other.step)

        // All empty progressions hash to -1, as equals requires. For example, first 1, last 7,
        // step 3 gives 31 * 38 + 3 = 1181.
        override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (31 * first + last) + step)

        // A negative step prints as downTo with its positive value, for example "5 downTo 1 step
        // 2".
        override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

        /**
         * Companion object for [IntProgression] containing its factory functions.
         *
         * @suppress
         */
        public companion object {
            /**
             * Creates IntProgression within the specified bounds of a closed range.
             *
             * The progression starts with the [rangeStart] value and goes toward the [rangeEnd] value not excluding it, with the specified [step].
             * In order to go backwards the [step] must be negative.
             *
             * [step] must be greater than `Int.MIN_VALUE` and not equal to zero.
             */
            fun create(
                rangeStart: Int,
                rangeEnd: Int,
                step: Int,
            ): IntProgression = IntProgression(rangeStart, rangeEnd, step)
        }
    }
