/*
 * Text view whose labelText setter forwards a string to text only when it differs from the
 * previous labelText.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class BufferedTextView(
    context: Context, attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    var labelText = ""
        set(value) {
            // Compares with the last labelText, not with the text currently shown.
            if (field == value) return
            field = value
            text = value
        }

}
