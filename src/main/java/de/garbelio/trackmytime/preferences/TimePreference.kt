package de.garbelio.trackmytime.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference

/**
 * The daily reminder time, stored as minutes since midnight (-1 while unset); TimePreferenceDialog
 * edits it.
 */
class TimePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    fun getTime(): Int = getPersistedInt(-1)

    fun setTime(time: Int) {
        persistInt(time)
        summary = if (time < 0) null else String.format("%02d:%02d", time / 60, time % 60)
    }
}
