package app.library

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats amounts for display: whole numbers without decimals, others with up to two.
 */
object FloatFormatter {
    private val format = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.getDefault()))

    fun format(value: Float): String = format.format(value.toDouble())
}
