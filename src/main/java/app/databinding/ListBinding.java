/*
 * Holds five final view references: a back button, header and content layouts, a RecyclerView and
 * a title text. The protected constructor sets them once, after ViewDataBinding receives the
 * component, root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ListBinding extends androidx.databinding.ViewDataBinding {
    public final StyledWhiteImageButton backButton;
    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerList;
    public final TextView titleText;

    /**
     * The local field count goes only to ViewDataBinding; this class keeps no state besides the
     * five views.
     */
    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StyledWhiteImageButton backButton, LinearLayout headerLayout, RelativeLayout contentLayout
            , RecyclerView recyclerList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
    }
}
