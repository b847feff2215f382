/*
 * Gives callers direct, typed access to three views of one layout (a caption text, a thumbnail
 * image and an action button) through public final fields. A concrete subclass supplies the views
 * once via the protected constructor, after ViewDataBinding has received the binding component,
 * root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.style.StyledImageButton;
import de.garbelio.trackmytime.view.style.StyledTextView;

public abstract class AbstractTextImageBinding extends ViewDataBinding {

    //region The Views with IDs

    public final StyledTextView captionText;
    public final ImageView thumbnail;
    public final StyledImageButton actionButton;

    //endregion

    protected AbstractTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       StyledTextView captionText,
                                       ImageView thumbnail, StyledImageButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);

        this.captionText = captionText;
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
    }
}
