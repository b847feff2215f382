/*
 * Abstract base that exposes twelve views of a time picker layout as public final fields. They
 * include three NumberPickers, a TabLayout with two TabItems, an IndicatorSeekBar, a title, an add
 * button and three LinearLayout containers. The protected constructor forwards root and
 * localFieldCount to ViewDataBinding and stores each reference once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.warkiz.widget.IndicatorSeekBar;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

    public abstract class TimePickerBinding2 extends ViewDataBinding {

    /**
     * Parameters are positional. The three NumberPickers, two TabItems and three LinearLayouts
     * share types, so swapping two in a subclass call compiles but binds the wrong view.
     */
    protected TimePickerBinding2(Object bindingComponent, View root,
    int localFieldCount, StyledButton addButton, LinearLayout pickerContainer, NumberPicker hourPicker
    , NumberPicker minutePicker, NumberPicker secondPicker, TabItem firstTab, LinearLayout tabContainer
    , StyledTextView titleView, TabItem secondTab, LinearLayout tabLayoutContainer, IndicatorSeekBar seekBar
    , TabLayout tabLayout) {
        // localFieldCount sets the observable-field slots ViewDataBinding keeps for this binding.
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.pickerContainer = pickerContainer;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.firstTab = firstTab;
        this.tabContainer = tabContainer;
        this.titleView = titleView;
        this.secondTab = secondTab;
        this.tabLayoutContainer = tabLayoutContainer;
        this.seekBar = seekBar;
        this.tabLayout = tabLayout;
        }

    public final StyledButton addButton;

    public final LinearLayout pickerContainer;

    public final NumberPicker hourPicker;

    public final NumberPicker minutePicker;

    public final NumberPicker secondPicker;

    public final TabItem firstTab;

    public final LinearLayout tabContainer;

    public final StyledTextView titleView;

    public final TabItem secondTab;

    public final LinearLayout tabLayoutContainer;

    public final IndicatorSeekBar seekBar;

    public final TabLayout tabLayout;
    }
