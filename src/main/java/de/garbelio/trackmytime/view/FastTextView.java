/*
 * AppCompatTextView subclass adding only the two-argument constructor used for XML inflation; all
 * behaviour is inherited.
 */
package de.garbelio.trackmytime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FastTextView extends AppCompatTextView {
    public FastTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
