/*
 * Stores final references to the views of a colour picker layout: a ColorPicker with a
 * SaturationBar and ValueBar, four EditTexts, three RelativeLayouts, two LinearLayouts, a TextView
 * and a StyledButton. Subclasses locate and cast the views and pass them to the protected
 * constructor. It hands the binding component, root and local field count to ViewDataBinding
 * before storing each reference. No binding logic lives here; the class only fixes which views a
 * subclass must supply.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ColorPickerBindingBase extends ViewDataBinding {
    @NonNull
    public final de.garbelio.trackmytime.view.style.StyledButton actionButton;
    @NonNull
    public final android.widget.RelativeLayout bodyLayout;
    @NonNull
    public final android.widget.EditText blueInput;
    @NonNull
    public final com.larswerkman.holocolorpicker.ColorPicker colorPicker;
    @NonNull
    public final android.widget.RelativeLayout footerLayout;
    @NonNull
    public final android.widget.EditText greenInput;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;
    @NonNull
    public final android.widget.EditText hexInput;
    @NonNull
    public final android.widget.LinearLayout inputRow;
    @NonNull
    public final android.widget.EditText redInput;
    @NonNull
    public final com.larswerkman.holocolorpicker.SaturationBar saturationBar;
    @NonNull
    public final android.widget.LinearLayout previewRow;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.larswerkman.holocolorpicker.ValueBar valueBar;
    /**
     * Parameter order differs from field order. The four EditText parameters share one type, so
     * passing them in the wrong order compiles yet binds redInput, greenInput, blueInput or
     * hexInput to the wrong view.
     */
    protected ColorPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , de.garbelio.trackmytime.view.style.StyledButton actionButton
        , android.widget.TextView titleText
        , android.widget.RelativeLayout headerLayout
        , android.widget.RelativeLayout bodyLayout
        , android.widget.RelativeLayout footerLayout
        , android.widget.EditText redInput
        , android.widget.EditText greenInput
        , android.widget.LinearLayout inputRow
        , android.widget.LinearLayout previewRow
        , com.larswerkman.holocolorpicker.ColorPicker colorPicker
        , android.widget.EditText blueInput
        , com.larswerkman.holocolorpicker.SaturationBar saturationBar
        , android.widget.EditText hexInput
        , com.larswerkman.holocolorpicker.ValueBar valueBar
        ) {
        // Must be the first statement; the fields below stay unassigned until it returns, so
        // nothing in the superclass constructor can see them.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.redInput = redInput;
        this.greenInput = greenInput;
        this.inputRow = inputRow;
        this.previewRow = previewRow;
        this.colorPicker = colorPicker;
        this.blueInput = blueInput;
        this.saturationBar = saturationBar;
        this.hexInput = hexInput;
        this.valueBar = valueBar;
    }
}
