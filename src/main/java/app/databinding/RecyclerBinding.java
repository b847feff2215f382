/*
 * Abstract holder for a list section: a header with a title and a button, and a list area with a
 * HeightRestrictedRecyclerView and an emptyText view. The constructor stores each of these in a
 * public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBinding extends ViewDataBinding {
    // views
    @NonNull public final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button;
    @NonNull public final android.widget.LinearLayout headerLayout;
    @NonNull public final android.widget.RelativeLayout rootLayout;
    @NonNull public final android.widget.LinearLayout listLayout;
    @NonNull public final de.garbelio.trackmytime.view.style.StyledTextView titleText;
    @NonNull public final android.widget.TextView emptyText;
    @NonNull public final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView recyclerView;

    protected RecyclerBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
                final int _localFieldCount, final de.garbelio.trackmytime.view.style.StyledWhiteImageButton button,
                final android.widget.LinearLayout headerLayout, final android.widget.RelativeLayout rootLayout,
                final android.widget.LinearLayout listLayout, final de.garbelio.trackmytime.view.style.StyledTextView titleText,
                final android.widget.TextView emptyText, final de.garbelio.trackmytime.view.HeightRestrictedRecyclerView recyclerView) {
        // Only the component, root and local field count reach ViewDataBinding. The seven views
        // are kept as passed, with @NonNull stating what callers may assume rather than a checked
        // condition.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.listLayout = listLayout;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

}
