package app.databinding;

import android.view.View;

/**
 * Base class for a layout that embeds another binding; subclasses must fill toolbar and
 * register it as a child.
 */
public abstract class TimeEntryBinding4 extends androidx.databinding.ViewDataBinding{

    //bindings
    public final app.databinding.ToggleFormBinding toolbar;
    public final android.widget.RelativeLayout relativeLayout;

    protected TimeEntryBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.ToggleFormBinding toolbar
        , android.widget.RelativeLayout relativeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.relativeLayout = relativeLayout;
    }

}
