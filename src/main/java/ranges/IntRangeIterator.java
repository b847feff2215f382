/*
 * Iterates int values from start toward end by step, returning end as the last value; the
 * direction of step decides whether start must lie below or above end.
 */
package ranges;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int end;
    private final int step;
    private boolean hasMore;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean hasMore = step > 0 ? start <= end : start >= end;
        this.hasMore = hasMore;
        // For an empty range, next is set to end, so calling nextInt finds value == end with
        // hasMore false and throws NoSuchElementException.
        this.next = hasMore ? start : end;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching end returns it once and clears hasMore; e.g. start 1, end 3, step 1 yields 1,
        // 2, 3, then hasNext is false.
        if (value == this.end) {
            if (this.hasMore == false) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
