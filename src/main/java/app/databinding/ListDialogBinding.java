/*
 * Exposes non-null references to a list dialog's views: a title TextView, a ListView, header,
 * footer and container layouts, and three StyledWhiteImageButton fields. The protected constructor
 * stores exactly what it receives, and ListDialogBindingImpl supplies each one from a mapped slot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ListDialogBinding extends ViewDataBinding {
    @NonNull
    public final StyledWhiteImageButton closeButton;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Filled from slot 0 in ListDialogBindingImpl, so this field is the root view of the layout,
     * and every other field is a view inside it.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final ListView listView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final StyledWhiteImageButton buttonFirst;

    @NonNull
    public final StyledWhiteImageButton buttonSecond;

    /**
     * The three button parameters share one type, so passing them in a different order compiles
     * but binds the wrong view.
     */
    protected ListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledWhiteImageButton closeButton, LinearLayout linearLayout,
        RelativeLayout headerLayout, RelativeLayout footerLayout, ListView listView,
        TextView titleText, StyledWhiteImageButton buttonFirst, StyledWhiteImageButton buttonSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.linearLayout = linearLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listView = listView;
        this.titleText = titleText;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
    }

}
