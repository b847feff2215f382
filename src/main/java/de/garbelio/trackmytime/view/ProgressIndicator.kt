/*
 * An image view that shows a tinted status icon for a Progress value, starting as NOT_STARTED when
 * it is inflated.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Progress

class ProgressIndicator(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        setProgress(Progress.NOT_STARTED)
    }

    /**
     * Each state sets both the drawable and an ARGB tint, so every call fully replaces the
     * previous look: red, orange or blue.
     */
    fun setProgress(progress: Progress) {
        when (progress) {
            Progress.NOT_STARTED -> {
                setImageResource(R.drawable.error)
                setColorFilter(0xFFFF0000.toInt())
            }
            Progress.IN_PROGRESS -> {
                setImageResource(R.drawable.locked)
                setColorFilter(0xFFFF8000.toInt())
            }
            Progress.DONE -> {
                setImageResource(R.drawable.accepted)
                setColorFilter(0xFF3593F1.toInt())
            }
        }
    }
}
