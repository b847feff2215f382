package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the image source sheet (views_sheet_image_source), which holds no views with ids:
 * the sheet only launches the system photo picker.
 */
public abstract class ImageSourceSheetBinding extends ViewDataBinding {

    protected ImageSourceSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
