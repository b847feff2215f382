/*
 * Formats durations and dates as text with en-GB month and weekday names. The short, long and
 * weekday formats share SimpleDateFormat instances, which keep mutable state, so those calls are
 * synchronized on the object. formatLocalDate instead builds a new formatter on each call from the
 * user's date-format preference.
 */
package app.gallery

import android.content.Context
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.padStart

object TimeFormatter {

    private val shortDateFormat = SimpleDateFormat("dd MMM.", Locale.forLanguageTag("en-GB"))
    private val dateFormat = SimpleDateFormat("dd MMM. yyyy", Locale.forLanguageTag("en-GB"))
    private val weekdayFormat = SimpleDateFormat("EEE,", Locale.forLanguageTag("en-GB"))

    fun formatDuration(millis: Long): String {
        // Example: 3725000 ms gives minutes 02 and seconds 05, so the result is "1:02:05". Under
        // an hour, the hours part is dropped and the result is "MM:SS".
        val minutes = (millis % 3600000 / 60000).toString().padStart(2, '0')
        val seconds = (millis % 60000 / 1000).toString().padStart(2, '0')

        return if (millis >= 3600000) {
            "${millis / 3600000}:$minutes:$seconds"
        } else {
            "$minutes:$seconds"
        }
    }

    fun formatLocalDate(date: Date, context: Context): String {
        val defaultDateFormat = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.preference_key_date_format), "dd/MM/YYYY")
        // Only the three listed patterns pass through; any other stored value, or none at all,
        // gives dd/MM/yyyy.
        val dateFormatPattern = when (defaultDateFormat) {
            "dd.MM.yyyy",
            "dd/MM/yyyy",
            "MM/dd/yyyy" -> defaultDateFormat
            else -> "dd/MM/yyyy"
        }
        val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.forLanguageTag("en-GB"))
        return dateFormat.format(date)
    }

    @Synchronized
    fun formatShortDate(date: Date) = shortDateFormat.format(date)

    @Synchronized
    fun formatLongDate(date: Date) = dateFormat.format(date)

    @Synchronized
    fun formatWeekday(date: Date) = weekdayFormat.format(date)

    fun formatDate(date: Date) = formatLongDate(date)

    fun formatHours(timeMs: Long): String {
        // Hours do not wrap at 24: 90000000 ms gives "25:00".
        val hours = timeMs / 3600000;
        val minutes =
            (timeMs % 3600000 / 60000).toString().padStart(2, '0')
        return "$hours:$minutes"
    }

}

typealias TimeFormat = TimeFormatter
