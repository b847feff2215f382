/*
 * Holds direct references to the views of a button grid: two RelativeLayout containers and nine
 * StyledButton instances. A subclass constructor hands every view to the protected constructor.
 * That constructor first lets ViewDataBinding set itself up with the binding component, root and
 * local field count, then stores each view in a public final field. Callers then read the views
 * straight from the binding instead of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import de.garbelio.trackmytime.view.style.StyledButton;

public abstract class ButtonGridBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final StyledButton buttonColorMatch;
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final StyledButton buttonCustom;
    public final StyledButton buttonImageColor;
    public final StyledButton buttonImageMatch;
    public final StyledButton buttonInventory;
    public final StyledButton buttonPaintSets;
    public final StyledButton buttonPalette;
    public final StyledButton buttonProducts;
    public final StyledButton buttonScan;


    protected ButtonGridBinding(Object bindingComponent, View root, int localFieldCount
        , StyledButton buttonColorMatch
        , RelativeLayout topLayout
        , RelativeLayout bottomLayout
        , StyledButton buttonCustom
        , StyledButton buttonImageColor
        , StyledButton buttonImageMatch
        , StyledButton buttonInventory
        , StyledButton buttonPaintSets
        , StyledButton buttonPalette
        , StyledButton buttonProducts
        , StyledButton buttonScan
        ) {
        // Java requires the base constructor to run before any field is set. The assignments below
        // only copy references, so a null argument leaves that field null for the binding's
        // lifetime.
        super(bindingComponent, root, localFieldCount);
        this.buttonColorMatch = buttonColorMatch;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.buttonCustom = buttonCustom;
        this.buttonImageColor = buttonImageColor;
        this.buttonImageMatch = buttonImageMatch;
        this.buttonInventory = buttonInventory;
        this.buttonPaintSets = buttonPaintSets;
        this.buttonPalette = buttonPalette;
        this.buttonProducts = buttonProducts;
        this.buttonScan = buttonScan;
    }

}
