package time

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

/** A date told relative to today ("today", "yesterday", "3 days ago"). */
object RelativeDays {
    fun format(date: Date, context: Context): String =
        DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
}
