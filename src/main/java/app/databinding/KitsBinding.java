/*
 * Holds final references to the views of a list layout with a header: close and menu buttons, a
 * title, an empty-state text, the KitsView, and the outer and header layouts. A subclass resolves
 * the views and passes them, in this parameter order, to the protected constructor, which hands
 * bindingComponent, root and localFieldCount on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.KitsView;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class KitsBinding extends ViewDataBinding {


    public final StyledWhiteImageButton closeButton;


    public final ImageButton menuButton;


    public final LinearLayout listLayout;


    public final RelativeLayout headerLayout;


    public final StyledTextView titleText;


    public final KitsView kitsView;


    public final TextView emptyText;


    /**
     * Each argument lands in the field of the same name, and none is checked for null here.
     */
    protected KitsBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton closeButton, ImageButton menuButton, LinearLayout listLayout, RelativeLayout headerLayout, StyledTextView titleText, KitsView kitsView, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.listLayout = listLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.kitsView = kitsView;
        this.emptyText = emptyText;
    }
}
