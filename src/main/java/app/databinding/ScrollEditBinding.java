/*
 * Exposes non-null references to an edit screen's views: top and bottom RelativeLayouts, a back
 * button, title and message texts, a RecyclerView, container and empty LinearLayouts, a height
 * restricted scroll view, an edit text with a count label, and a save button. The constructor only
 * stores what a subclass resolves. ScrollEditBindingImpl keeps the root RelativeLayout in a
 * private field, so the root has no public field here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.garbelio.trackmytime.view.HeightRestrictedScrollView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;
import de.garbelio.trackmytime.view.style.StyledTextView;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class ScrollEditBinding extends ViewDataBinding {
    @NonNull
    public final StyledWhiteImageButton backButton;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final StyledTextView titleText;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final StyledTextView messageText;

    @NonNull
    public final HeightRestrictedScrollView scrollView;

    @NonNull
    public final StyledButton saveButton;

    @NonNull
    public final StyledEditText editText;

    @NonNull
    public final TextView countText;

    /**
     * ScrollEditBindingImpl relies on this parameter order. The two RelativeLayout, two
     * LinearLayout and two StyledTextView parameters each share a type, so swapping a pair
     * compiles but binds the wrong view.
     */
    protected ScrollEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        StyledWhiteImageButton backButton, RelativeLayout topLayout, RelativeLayout bottomLayout,
        StyledTextView titleText, LinearLayout containerLayout, RecyclerView recyclerView,
        LinearLayout emptyLayout, StyledTextView messageText,
        HeightRestrictedScrollView scrollView, StyledButton saveButton, StyledEditText editText,
        TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.messageText = messageText;
        this.scrollView = scrollView;
        this.saveButton = saveButton;
        this.editText = editText;
        this.countText = countText;
    }

}
