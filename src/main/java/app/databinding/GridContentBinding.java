/*
 * Holds an empty-state RelativeLayout and a GridView as public final fields, assigned once from
 * the values a subclass passes to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GridContentBinding extends ViewDataBinding {
    public final RelativeLayout emptyLayout;
    public final GridView gridView;
    protected GridContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout emptyLayout, GridView gridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.gridView = gridView;
    }
}
