/*
 * Keeps a GalleryGroupItem and its CardView as public final fields, set once by a subclass through
 * the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.garbelio.trackmytime.view.items.GalleryGroupItem;

public abstract class GalleryGroupBinding extends ViewDataBinding  {

    public final GalleryGroupItem groupItem;
    public final CardView cardView;

    protected GalleryGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GalleryGroupItem groupItem
        , CardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupItem = groupItem;
        this.cardView = cardView;
    }

}
