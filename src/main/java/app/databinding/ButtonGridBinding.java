package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import de.garbelio.trackmytime.view.style.StyledButton;

/**
 * Holds final references to the views of a button layout, set once by subclasses.
 */
public abstract class ButtonGridBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledButton topButton;
    /**
     * The eight StyledButton parameters share one type, so any reordering in a subclass call
     * compiles silently.
     */
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final StyledButton leftButton;
    public final StyledButton rightButton;
    public final StyledButton gridButton1;
    public final StyledButton gridButton2;
    public final StyledButton gridButton3;
    public final StyledButton gridButton4;
    public final StyledButton gridButton5;
    public final StyledButton gridButton6;


    /**
     * Argument order must match the subclass super calls. localFieldCount is forwarded to the
     * superclass as is.
     */
    protected ButtonGridBinding(Object bindingComponent, View root, int localFieldCount
        , StyledButton topButton
        , RelativeLayout topLayout
        , RelativeLayout bottomLayout
        , StyledButton leftButton
        , StyledButton rightButton
        , StyledButton gridButton1
        , StyledButton gridButton2
        , StyledButton gridButton3
        , StyledButton gridButton4
        , StyledButton gridButton5
        , StyledButton gridButton6
        ) {
        // Runs before any field is assigned, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.topButton = topButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.gridButton1 = gridButton1;
        this.gridButton2 = gridButton2;
        this.gridButton3 = gridButton3;
        this.gridButton4 = gridButton4;
        this.gridButton5 = gridButton5;
        this.gridButton6 = gridButton6;
    }

}
