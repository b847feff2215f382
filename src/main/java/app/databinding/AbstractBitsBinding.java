/*
 * Holds direct references to four views of one layout (an action button, a BitsView and two
 * containers) as public final fields that a concrete binding supplies once through the protected
 * constructor. ViewDataBinding first receives the binding component, root view and local field
 * count; only then are the view fields assigned, and they never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.BitsView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class AbstractBitsBinding extends ViewDataBinding {

    //region The Views with IDs

    public final StyledWhiteImageButton actionButton;
    public final BitsView bitsView;

    public final LinearLayout bitsContainer;
    public final RelativeLayout rootContainer;

    //endregion

    protected AbstractBitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StyledWhiteImageButton actionButton,
            BitsView bitsView,
            LinearLayout bitsContainer, RelativeLayout rootContainer) {
        super(_bindingComponent, _root, _localFieldCount);

        this.actionButton = actionButton;
        this.bitsView = bitsView;
        this.bitsContainer = bitsContainer;
        this.rootContainer = rootContainer;
    }
}
