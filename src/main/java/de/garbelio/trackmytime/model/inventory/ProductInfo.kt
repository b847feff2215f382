/*
 * Builds readable labels for paints and palette entries from a product's brand, type and the
 * paint's codes. The instance method formats a given Paint using this product's fields. The
 * companion function formats a PaletteEntry on its own. Both read the shared companion flag
 * formatCodeLast, which moves the parenthesised code from the end to the front, so setting it
 * changes every label built afterwards.
 */
package de.garbelio.trackmytime.model.inventory

import de.garbelio.trackmytime.model.common.Paint
import de.garbelio.trackmytime.model.palette.PaletteEntry
import java.util.UUID
import cache.CachedModel

open class ProductInfo(override val uuid: String = UUID.randomUUID().toString()) :
    CachedModel {

    /**
     * Besides identifying the product, id selects the code layout used by getDescription below.
     */
    var id: Int = 0
    var order: Int = 0
    var version: Int = 0
    var brand: String? = null
    var type: String? = null
    var shortType: String? = null

    fun getDescription(paint: Paint): String {
        val productType = when {
            !shortType.isNullOrEmpty() -> shortType
            else -> type
        }
        val paintCode = 
            if (!paint.code2.isNullOrEmpty()) paint.code2 ?: "-"
            else paint.code ?: "-"
        
        // Ids 2600, 7000 to 7500 and 47000 to 47999 show both codes, in opposite orders, while
        // other ids keep the single code. For example, with code "A1" and code2 "B2", id 2600
        // gives "A1 / B2", id 7100 gives "B2 / A1" and any other id gives "B2".
        val paintCode2 = if (id == 2600) {
            (paint.code ?: " -") + " / " + (paint.code2 ?: "- ")
        } else if (7000 <= id && id < 7501 || 47000 <= id && id < 48000) {
            (paint.code2 ?: " -") + " / " + (paint.code ?: "- ")
        } else paintCode
        
        var description = when {
            formatCodeLast -> "(${paintCode2}) $brand ${productType ?: ""}"
            else -> "$brand ${productType ?: ""} ($paintCode2)"
        }
        // Pigments, when present, are appended in brackets after either layout.
        paint.pigments?.also {
            description += " [${it}]"
        }
        return description
    }

    companion object {
        var formatCodeLast = false
        
        /**
         * Unlike the instance method, this returns an empty string when brand, category and both
         * codes are all empty. Brand and category each carry their own trailing space, so a
         * missing part leaves no gap.
         */
        fun getDescription(paletteEntry: PaletteEntry): String {
            if (paletteEntry.brand.isNullOrEmpty() && paletteEntry.category.isNullOrEmpty()
                && paletteEntry.code.isNullOrEmpty() && paletteEntry.code2.isNullOrEmpty()) {
                return ""
            }
            val brand =
                if (paletteEntry.brand.isNullOrEmpty()) "" else paletteEntry.brand + (if (paletteEntry.brand.isNullOrEmpty()) "" else " ")
            val category =
                if (paletteEntry.category.isNullOrEmpty()) "" else paletteEntry.category + (if (paletteEntry.category.isNullOrEmpty()) "" else " ")
            var code =
                if (paletteEntry.code2.isNullOrEmpty()) paletteEntry.code ?: "-" else paletteEntry.code2 ?: "-"
            
            return if (formatCodeLast) "(${code}) $brand$category"
            else "$brand$category($code)"
        }

    }
}
