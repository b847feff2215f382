/*
 * Models a catalogue paint with name, EAN, category, colours, codes and pigments, keyed by a uuid
 * that the caller supplies. Luminosity and HSV are derived from the packed colour integer on first
 * read and then cached. Setting color clears only the cached luminosity. The companion object
 * checks whether a code carries a valid GTIN check digit.
 */
package de.garbelio.trackmytime.model.inventory

import android.graphics.Color
import de.garbelio.trackmytime.model.common.Paint
import cache.CachedModel

open class Product(override val uuid: String) : CachedModel, Paint {

    override var name: String = ""
    var ean: String? = null
    override var categoryId = 0

    override var color = 0
        set(value) {
            field = value
            _luminosity = null
        }
    override var color2 = 0
    override var pigments: String? = null
    override var argb: String? = null
    var argb2: String? = null

    override var code: String? = null
    override var code2: String? = null

    /**
     * Channels are unpacked from an RGB int; for example, 0xFF8040 gives 255, 128 and 64.
     */
    val red get() = color shr 16 and 0xFF
    val green get() = color shr 8 and 0xFF
    val blue get() = color and 0xFF

    override fun toString(): String {
        return "$name $code $ean"
    }

    private var _luminosity: Int? = null
    /**
     * Weighted sum of the channels, truncated: 255, 128 and 64 give 76.245 + 75.136 + 7.296 =
     * 158.677, so 158.
     */
    override val luminosity: Int
        get() = _luminosity ?: (
                0.299f * red +
                        0.587f * green +
                        0.114f * blue
                ).toInt().also {
                _luminosity = it
            }


    private var _hsv: FloatArray? = null
    override val hsv: FloatArray get() = _hsv ?: FloatArray(3).also {
        _hsv = it
        // When argb is null, the HSV of white is used instead of color.
        Color.colorToHSV(if (argb != null) color else Color.WHITE, it)
    }

    companion object {
        /**
         * Pads the code to 13 digits with leading zeros, weights the first twelve digits
         * alternately 1 and 3, and compares the derived check digit with the last one. For
         * 4006381333931 the sums are 20 and 23, the total is 20 + 69 = 89, the check digit is 10 -
         * 9 = 1, so the code passes.
         */
        fun isValidGtin(eanCode: String): Boolean {
            val paddedCode = eanCode.padStart(13, '0')
            val paddedWithoutChecksum = paddedCode.substring(0..11)
            // A non-digit among the first twelve characters returns false at once.
            val digits = paddedWithoutChecksum.map { it.digitToIntOrNull() ?: return false }
            // Adding top to bottom
            val oddSum = digits[1] + digits[3] + digits[5] + digits[7] + digits[9] + digits[11]
            // Adding top to bottom
            val evenSum = digits[0] + digits[2] + digits[4] + digits[6] + digits[8] + digits[10]
            // Sum odds multiplied by 3 and evens
            val total = evenSum + 3 * oddSum
            val checkSum = total.rem(10).let { if (it != 0) 10 - it else 0 }
            val calculatedCode = paddedWithoutChecksum + checkSum
            // Input longer than 13 characters never matches, because the rebuilt string always has
            // exactly 13.
            return calculatedCode == paddedCode
        }
    }

}
