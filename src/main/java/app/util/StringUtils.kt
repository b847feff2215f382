package app.util

object StringUtils {
    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** The part after the last delimiter, or missing when the text holds no delimiter. */
    @JvmStatic
    fun substringAfterLast(text: String, delimiter: Char, missing: String): String =
        text.substringAfterLast(delimiter, missing)
}
