// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not on Maven Central): a
// horizontal RecyclerView that snaps one item to the centre and tells its listeners the scroll
// position between items (-1..1), the start and the end of a scroll, and the centred item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrentHolder);

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrentHolder);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<ScrollStateChangeListener<ViewHolder>> stateListeners = new ArrayList<>();
    private final List<ScrollListener<ViewHolder>> scrollListeners = new ArrayList<>();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final LinearLayoutManager layout;
    private int transitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    private boolean adapterChanged;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layout);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                ViewHolder holder = getViewHolder(currentItem);
                if (state == SCROLL_STATE_DRAGGING && holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(stateListeners)) l.onScrollStart(holder, currentItem);
                } else if (state == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                notifyScroll();
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    /**
     * This only sets the size of RecyclerView's view cache, so no extra item is laid out or drawn
     * past the visible edges, as the library's offscreen items are.
     */
    public void setOffscreenItems(int items) {
        setItemViewCacheSize(items);
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public int getCurrentItem() {
        return currentItem == NO_POSITION ? 0 : currentItem;
    }

    public ViewHolder getViewHolder(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) {
        stateListeners.add(listener);
    }

    public void removeScrollStateChangeListener(ScrollStateChangeListener<ViewHolder> listener) {
        stateListeners.remove(listener);
    }

    public void addScrollListener(ScrollListener<ViewHolder> listener) {
        scrollListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener<ViewHolder> listener) {
        scrollListeners.remove(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        itemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        itemChangedListeners.remove(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentItem = NO_POSITION;
        adapterChanged = true;
        if (adapter instanceof InfiniteScrollAdapter) {
            scrollToPosition(((InfiniteScrollAdapter<?>) adapter).getClosestPosition(0));
        }
        post(this::settle);
    }

    @Override
    public void scrollToPosition(int position) {
        layout.scrollToPositionWithOffset(position, 0);
        currentItem = position;
        post(this::centre);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Here the transition time caps only smoothScrollToPosition. Snapping after a drag
                // or fling keeps PagerSnapHelper's own timing and ignores
                // setItemTransitionTimeMillis.
                return Math.min(transitionTimeMillis, super.calculateTimeForScrolling(dx));
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return centreOffset(view);
            }
        };
        scroller.setTargetPosition(position);
        layout.startSmoothScroll(scroller);
    }

    private int centreOffset(View view) {
        return getWidth() / 2 - (view.getLeft() + view.getRight()) / 2;
    }

    private void centre() {
        View view = layout.findViewByPosition(currentItem);
        if (view != null) scrollBy(-centreOffset(view), 0);
    }

    /** The child nearest to the centre, as a position, or NO_POSITION without children. */
    private int centredPosition() {
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centreOffset(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void settle() {
        int position = centredPosition();
        if (position == NO_POSITION) return;
        ViewHolder holder = getViewHolder(position);
        boolean changed = position != currentItem || adapterChanged;
        currentItem = position;
        if (holder == null) return;
        adapterChanged = false;
        for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(stateListeners)) l.onScrollEnd(holder, position);
        if (changed) {
            for (OnItemChangedListener<ViewHolder> l : new ArrayList<>(itemChangedListeners)) l.onCurrentItemChanged(holder, position);
        }
    }

    private void notifyScroll() {
        if (currentItem == NO_POSITION) return;
        View current = layout.findViewByPosition(currentItem);
        if (current == null || current.getWidth() == 0) return;
        // offset of the current item from the centre, in item widths: negative when it moved left
        float position = Math.max(-1f, Math.min(1f, -centreOffset(current) / (float) current.getWidth()));
        int next = position < 0 ? currentItem + 1 : position > 0 ? currentItem - 1 : currentItem;
        ViewHolder currentHolder = getViewHolder(currentItem);
        ViewHolder nextHolder = getViewHolder(next);
        for (ScrollStateChangeListener<ViewHolder> l : new ArrayList<>(stateListeners)) {
            l.onScroll(position, currentItem, next, currentHolder, nextHolder);
        }
        for (ScrollListener<ViewHolder> l : new ArrayList<>(scrollListeners)) {
            l.onScroll(position, currentItem, next, currentHolder, nextHolder);
        }
    }
}
