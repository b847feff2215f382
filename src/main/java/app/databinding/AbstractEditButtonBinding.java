/*
 * Exposes a layout's root layout, text input field and submit button as public final fields, set
 * once by a subclass through the protected constructor after the binding component, root and local
 * field count have gone to ViewDataBinding. Callers reach these views through the fields instead
 * of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledButton;
import de.garbelio.trackmytime.view.style.StyledEditText;

public abstract class AbstractEditButtonBinding extends ViewDataBinding {

    //region The Views with IDs

    public final RelativeLayout rootLayout;
    public final StyledEditText inputField;
    public final StyledButton submitButton;

    //endregion

    protected AbstractEditButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        RelativeLayout rootLayout,
                                        StyledEditText inputField, StyledButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.submitButton = submitButton;
    }
}
