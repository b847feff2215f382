/*
 * Takes the text after the last dot in the file name through StringUtils, with an empty string as
 * the fallback.
 */
package app.io

import java.io.File
import app.util.StringUtils

fun File.removeDots() =
    StringUtils.substringAfterLast(name, '.', "")
