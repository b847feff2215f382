/*
 * Fills a message dialog from either a library product or a palette entry. When both are given,
 * the product's name, code and description win.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.model.palette.PaletteEntry

/** Shows a product of the library: its name, code and description, or those of the own entry. */
class ProductDialog : DialogFragment() {
    private var product: Product? = null
    private var entry: PaletteEntry? = null

    fun show(activity: AppCompatActivity, product: Product, entry: PaletteEntry?) {
        this.product = product
        this.entry = entry
        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Takes local copies of the mutable properties so that the null checks below allow smart
        // casts.
        val product = product
        val entry = entry
        // A product's description comes from its category's product info; without a product, it
        // comes from the entry.
        val description = if (product != null) LibraryCache.getProductInfo(product.categoryId)?.getDescription(product)
            else entry?.let { ProductInfo.getDescription(it) }
        // Code and description are joined by a newline with nulls dropped, so the message is empty
        // when both are missing.
        return AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
            .setTitle(product?.name ?: entry?.name)
            .setMessage(listOfNotNull(product?.code ?: entry?.code, description).joinToString("\n"))
            .setPositiveButton(R.string.label_button_ok, null)
            .create()
    }
}
