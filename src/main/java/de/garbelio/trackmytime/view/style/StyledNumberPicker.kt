/*
 * Number picker that only wraps its context with ThemeManager.dialogStyleRes and registers no
 * style callback.
 */
package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import androidx.appcompat.view.ContextThemeWrapper
import app.cleanup.ThemeManager

class StyledNumberPicker(
    context: Context,
    attrs: AttributeSet
) : NumberPicker(ContextThemeWrapper(context,ThemeManager.dialogStyleRes) , attrs) {

}
