package app.gallery

/** The path ending in a separator. */
fun String.withSlash(): String = if (endsWith("/")) this else "$this/"
