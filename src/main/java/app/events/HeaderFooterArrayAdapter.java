/*
 * An ArrayAdapter whose rows come from the subclass's createView and bindView, and which stores
 * optional header and footer listeners for subclasses to read. getView records every view it hands
 * out under its position in a weak cache. When the list offers no view to recycle, getView first
 * looks there for a view that is still alive but detached from any window, and only creates one if
 * none is found.
 */
package app.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import listeners.ItemClickListener;
import util.WeakViewCache;

public abstract class HeaderFooterArrayAdapter extends ArrayAdapter {

    private ItemClickListener headerAdapter, footerAdapter;
    /**
     * Maps positions to weakly held views, so views dropped everywhere else can still be garbage
     * collected; entries are read back as WeakReference.
     */
    private final WeakViewCache viewCache = new WeakViewCache();

    public HeaderFooterArrayAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

    protected ItemClickListener getHeaderAdapter() {
        return headerAdapter;
    }

    protected ItemClickListener getFooterAdapter() {
        return footerAdapter;
    }

    protected abstract View createView(Context context);

    public void setHeaderAdapter(ItemClickListener headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    public void setFooterAdapter(ItemClickListener footerAdapter) {
        this.footerAdapter = footerAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Reuse a previously created view that is no longer attached to a window
            for (int i = 0; i < viewCache.size(); i++) {
                int key = viewCache.keyAt(i);
                WeakReference viewRef = (WeakReference) viewCache.get(key);
                View cachedView = (View) viewRef.get();
                if (cachedView != null) {
                    // Attached views are on screen, so only detached ones are taken; the first
                    // match in key order wins.
                    if (!cachedView.isAttachedToWindow()) {
                        view = cachedView;
                        break;
                    }
                }
            }
            if (view == null)
                view = createView(getContext());
        }

        // Every view is recorded under its position, whether recycled, found in the cache or new,
        // so it can be found again once it detaches.
        viewCache.putView(position, view);
        Object item = getItem(position);
        bindView(view, item, position, parent);
        return view;
    }

    protected abstract void bindView(View convertView, Object item, int position, ViewGroup parent);
}
