// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not on Maven Central): told the displayed
// rectangle of the image whenever the view's zoom, pan or rotation changes.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
