/*
 * Gives typed access to a single RelativeLayout, which a subclass supplies through the protected
 * constructor and which is then stored once in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBinding2 extends ViewDataBinding {

    @NonNull
    public final RelativeLayout containerLayout;


    /**
     * The base class receives the component, root and field count before the layout is stored.
     */
    protected SingleLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
    }

}
