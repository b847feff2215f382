/*
 * Holds final references to the views of one timer list item: a name, primary and secondary texts,
 * a preview button, a delete button, a component list and an action layout, and the item and root
 * layouts. A subclass resolves them and calls the protected constructor, which forwards
 * bindingComponent, root and localFieldCount to ViewDataBinding and stores each view in its field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.SquareImageButton;
import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledTitleTextView;

public abstract class TimerItemBinding extends ViewDataBinding {


    public final StyledTextView primaryText;


    public final StyledTextView secondaryText;


    public final LinearLayout componentList;


    public final StyledImageButton deleteButton;


    public final RelativeLayout itemLayout;


    public final StyledTitleTextView name;


    public final SquareImageButton preview;


    public final LinearLayout actionLayout;


    public final RelativeLayout rootLayout;


    /**
     * primaryText and secondaryText share a type, as do the two LinearLayouts and the two
     * RelativeLayouts. Only the argument order keeps them from being swapped.
     */
    protected TimerItemBinding(Object bindingComponent, View root, int localFieldCount, StyledTextView primaryText, StyledTextView secondaryText, LinearLayout componentList, StyledImageButton deleteButton, RelativeLayout itemLayout, StyledTitleTextView name, SquareImageButton preview, LinearLayout actionLayout, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.componentList = componentList;
        this.deleteButton = deleteButton;
        this.itemLayout = itemLayout;
        this.name = name;
        this.preview = preview;
        this.actionLayout = actionLayout;
        this.rootLayout = rootLayout;
    }
}
