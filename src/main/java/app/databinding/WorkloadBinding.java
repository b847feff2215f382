/*
 * Holds final references to the views of a workload screen: a back button, an action button,
 * header, content and footer layouts, and a WorkloadView. A subclass supplies them to the
 * protected constructor, which forwards bindingComponent, root and localFieldCount to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.WorkloadView;
import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledWhiteImageButton;

public abstract class WorkloadBinding extends ViewDataBinding {


    public final StyledWhiteImageButton backButton;


    public final RelativeLayout headerLayout;


    public final RelativeLayout contentLayout;


    public final RelativeLayout footerLayout;


    public final StyledButton actionButton;


    public final WorkloadView workloadView;


    /**
     * headerLayout, contentLayout and footerLayout share one type, so only their order keeps them
     * apart.
     */
    protected WorkloadBinding(Object bindingComponent, View root, int localFieldCount, StyledWhiteImageButton backButton, RelativeLayout headerLayout, RelativeLayout contentLayout, RelativeLayout footerLayout, StyledButton actionButton, WorkloadView workloadView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.workloadView = workloadView;
    }
}
