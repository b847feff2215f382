/*
 * Fills a ViewGroup with one child view per item, making children through the subclass's
 * createChild and filling them through bindChild. rebuild walks a copy of the items. It reuses
 * views already in the container, then views remembered in childViews, and only then creates new
 * ones. It then trims surplus children and the remembered list. setItems swaps the list and
 * rebuilds at once.
 */
package app.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

public abstract class ContainerListAdapter {
    private final ViewGroup container;
    private final List childViews = new ArrayList();
    private final Context context;
    private List items;
    private ItemClickListener headerAdapter;
    /**
     * While true, rebuild empties the container first, so the loop never takes its first branch
     * and re-adds children from childViews instead.
     */
    private boolean clearOnRefresh = true;

    public ContainerListAdapter(Context context, ViewGroup container, List items) {
        this(context, container, items, true);
    }

    public ContainerListAdapter(Context context, ViewGroup container, List items, boolean buildContainer) {
        this.context = context;
        this.container = container;
        this.items = items;
        // When true, createChild and bindChild run from this constructor, before any subclass
        // field initializers have run.
        if (buildContainer)
            rebuild();
    }

    protected List getItems() {
        return items;
    }

    protected ItemClickListener getHeaderAdapter() {
        return headerAdapter;
    }

    public View getChildView(int position) {
        return (View) childViews.get(position);
    }

    public int getChildCount() {
        return childViews.size();
    }

    protected abstract View createChild(Context context);

    protected abstract void bindChild(View child, Object item);

    public void rebuild() {
        int index = 0;
        View child;

        if (clearOnRefresh)
            container.removeAllViews();

        // Iterating a copy keeps the loop and the trim below on one fixed count even if bindChild
        // changes the items list.
        List tmpList = new ArrayList(items);

        for (Object item : tmpList) {
            if (index < container.getChildCount())
                child = container.getChildAt(index);
            else if (index < childViews.size()) {
                child = (View) childViews.get(index);
                container.addView(child);
            } else {
                child = createChild(context);
                container.addView(child);
                childViews.add(child);
            }
            bindChild(child, item);
            index++;
        }

        // Drops surplus children from the end. childViews is then cut to at most items plus two,
        // so 6 remembered views with 3 items leave 5.
        while (container.getChildCount() > tmpList.size())
            container.removeViewAt(container.getChildCount() - 1);

        // Up to two spare child views are kept for reuse
        while (childViews.size() - 2 > tmpList.size())
            childViews.remove(childViews.size() - 1);
    }

    public void setItems(List items) {
        this.items = items;
        rebuild();
    }

    public void setHeaderAdapter(ItemClickListener headerAdapter) {
        this.headerAdapter = headerAdapter;
    }
}
