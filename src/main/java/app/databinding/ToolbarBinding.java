/*
 * Abstract base that keeps a single RelativeLayout of a toolbar layout as a public final field,
 * set once by the subclass constructor, which also passes localFieldCount on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

    public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(Object bindingComponent, View root,
    int localFieldCount, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        }

    public final RelativeLayout rootLayout;
    }
