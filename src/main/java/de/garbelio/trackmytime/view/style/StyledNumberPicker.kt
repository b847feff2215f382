package de.garbelio.trackmytime.view.style

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import androidx.appcompat.view.d_2
import app.cleanup.ThemeManager

class StyledNumberPicker(
    context: Context,
    attrs: AttributeSet
) : NumberPicker(d_2(context,ThemeManager.dialogStyleRes) , attrs) {

}
