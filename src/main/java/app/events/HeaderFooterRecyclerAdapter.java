/*
 * A RecyclerView adapter base that builds each row through createItemView wrapped in
 * ItemViewHolder, and routes row clicks. onItemClick looks up the item and either hands a
 * ClickEvent to the click listener, or runs the default handling itself. The listener can call
 * perform on that event to run the same default handling later. Range changes reach the
 * onItemRangeChanged hook first and then an optional listener. Header and footer listeners are
 * only stored for subclasses.
 */
package app.events;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

public abstract class HeaderFooterRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private OnItemClickListener clickListener;
    private ItemClickListener headerAdapter, footerAdapter;
    private OnSelectionListener selectionListener;
    private OnRangeChangedListener rangeChangedListener;

    /**
     * Static entry point used by ClickEvent.perform to reach the private default handling.
     */
    static void dispatchItemClick(HeaderFooterRecyclerAdapter adapter, int position, Object item) {
        adapter.handleItemClick(position, item);
    }

    /**
     * Default click handling: onBindItem runs for the position before the selection listener, if
     * any, receives the item.
     */
    private void handleItemClick(int position, Object item) {
        onBindItem(position);
        if (selectionListener != null) {
            selectionListener.onSelected(item);
        }
    }

    public int getItemType() {
        return -1;
    }

    /**
     * Row height in pixels for the height estimate of HeightRestrictedRecyclerView; 0 gives no
     * estimate.
     */
    public int rowHeight() {
        return 0;
    }

    /**
     * The base version returns a new empty list on every call, so moveItem finds no item and does
     * nothing unless a subclass returns its backing list.
     */
    public List getItems() {
        return new ArrayList();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(parent, viewType);
        return new ItemViewHolder(view);
    }

    protected abstract View createItemView(
            ViewGroup parent, int viewType);

    protected abstract void onBindItem(int position);

    public final void onItemClick(int position) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are dropped without any
        // callback.
        if (position >= 0 && position <= getItemCount()) {
            Object item = getItem(position);
            // With a listener set, default handling runs only if the listener calls perform on the
            // event.
            if (clickListener != null) {
                clickListener.onClick(new ClickEvent(item, position, this));
            } else
                handleItemClick(position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected abstract Object getItem(int position);

    public void setHeaderAdapter(ItemClickListener adapter) {
        headerAdapter = adapter;
    }

    protected ItemClickListener getHeaderAdapter() {
        return headerAdapter;
    }

    public void setSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setFooterAdapter(ItemClickListener footerAdapter) {
        this.footerAdapter = footerAdapter;
    }

    protected ItemClickListener getFooterAdapter() {
        return footerAdapter;
    }

    public void setRangeChangedListener(OnRangeChangedListener rangeChangedListener) {
        this.rangeChangedListener = rangeChangedListener;
    }

    protected void onItemRangeChanged(int positionStart, int itemCount) {
    }

    /**
     * The subclass hook sees the change before the listener; the listener field is read once into
     * a local.
     */
    public final void dispatchRangeChanged(int positionStart, int itemCount) {
        onItemRangeChanged(positionStart, itemCount);
        OnRangeChangedListener listener = this.rangeChangedListener;
        if (listener != null) {
            listener.onRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * position is an offset from the item's current index, not a target index: an item at 2 with
     * offset 3 goes to 5, with -1 to 1.
     */
    public void moveItem(Object item, int position) {
        int index = getItems().indexOf(item);
        // A missing item or a zero offset leaves the list and the RecyclerView untouched.
        if (index != -1 && position != 0) {
            int newIndex = position + index;
            // getItems is called again here, so both calls must return the same ArrayList for the
            // move to stick; any other List type fails the cast.
            ArrayList originalItems = (ArrayList) getItems();
            // remove returns the item, which is reinserted into the now shorter list; newIndex
            // must lie within 0 to size minus one, or add throws IndexOutOfBoundsException.
            originalItems.add(newIndex, originalItems.remove(index));
            notifyItemMoved(index, newIndex);
        }
    }

    public interface OnItemClickListener {
        void onClick(ClickEvent event);
    }

    public interface OnSelectionListener {
        void onSelected(Object event);
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(int positionStart, int itemCount);
    }

    /**
     * Carries the item, position and adapter, so a listener can inspect the item and later call
     * perform to run the default handling.
     */
    public static class ClickEvent {

        private final Object item;
        private final int position;
        private final HeaderFooterRecyclerAdapter adapter;

        ClickEvent(Object item, int position, HeaderFooterRecyclerAdapter adapter) {
            this.item = item;
            this.position = position;
            this.adapter = adapter;
        }

        public void perform() {
            HeaderFooterRecyclerAdapter.dispatchItemClick(adapter, position, item);
        }

        public Object getItem() {
            return item;
        }
    }

}
