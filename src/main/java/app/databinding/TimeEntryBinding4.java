package app.databinding;

import android.view.View;

/**
 * Base class for a layout that embeds another binding; subclasses must fill includedLayout and
 * register it as a child.
 */
public abstract class TimeEntryBinding4 extends androidx.databinding.ViewDataBinding{

    //bindings
    public final app.databinding.IncludedLayoutBinding includedLayout;
    public final android.widget.RelativeLayout relativeLayout;

    protected TimeEntryBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.IncludedLayoutBinding includedLayout
        , android.widget.RelativeLayout relativeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.relativeLayout = relativeLayout;
    }

}
