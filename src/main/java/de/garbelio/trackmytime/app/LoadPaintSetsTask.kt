/*
 * Prepares a product category list for editing a paint set: while a dialog is shown, the product
 * library is taken from the activity or loaded from storage, and then the fragment gets its
 * remove, add and paint-set callbacks, inventory and palette items, and the library. Each callback
 * launches a storage task on AppScope, and then either shows a toast or refreshes the views.
 */
package de.garbelio.trackmytime.app

import android.view.View
import android.widget.Toast
import app.dialogs.ProductCategoryListFragment
import app.dialogs.RunTaskDialog
import app.cleanup.AppScope
import app.ui.ContextHelper
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import items.PaintSetItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository

class LoadPaintSetsTask(
    private val fragment: ProductCategoryListFragment?,
    private val activity: PaintSetsActivity,
    private val item: PaintSetItem,
) {
    suspend fun run() {
        // A new fragment is used when none was passed in.
        val frag = fragment ?: ProductCategoryListFragment()
        val dialog = RunTaskDialog()
        dialog.showOwnedTask(activity)
        // A cached library is reused, so only the first run reads categories from storage.
        val library = activity.productLibrary ?: createAndInitLibrary(activity)
        dialog.dismiss()
        // If the activity died while loading, the fragment is left unconfigured.
        if (!activity.isAlive) return

        configureFragment(frag)
        frag.setAvailableProducts(InventoryHolder.current().items)
        // Products already in the palette are shown as disabled.
        frag.setDisabledProducts(PaletteRepository.current().items)
        frag.setEditable(true)

        // An already loaded fragment keeps its list, so repeated runs skip loading it again.
        if (!frag.isLoaded) {
            frag.loadLibrary(activity, library.entries, item.details.selection)
        }
    }

    // The categories are read from storage off the main thread and cached on the activity.
    private suspend fun createAndInitLibrary(activity: PaintSetsActivity): ProductLibrary {
        val lib = ProductLibrary()
        withContext(Dispatchers.IO) {
            LoadCategoriesTask(lib).run()
        }
        activity.productLibrary = lib
        return lib
    }

    private fun configureFragment(frag: ProductCategoryListFragment) {
        frag.setOnRemoveClick { view, product ->
            removeProduct(activity, frag, view, product)
        }
        frag.setOnAddClick { view, product ->
            addProduct(activity, frag, view, product)
        }
        frag.setOnPaintSetClick { view, product ->
            addToPaintSet(item, activity, frag, view, product)
        }
    }

    private fun removeProduct(
        activity: PaintSetsActivity,
        fragment: ProductCategoryListFragment,
        view: View,
        product: Product?,
    ) {
        // The toast is shown at once, without waiting for the launched task.
        AppScope.launch {
            RefreshPaintSetView(product, activity, fragment).run()
        }
        ToastUtils.showToastRes(R.string.msg_removed, ContextHelper.get(activity), Toast.LENGTH_LONG)
    }

    private fun addProduct(
        activity: PaintSetsActivity,
        fragment: ProductCategoryListFragment,
        view: View,
        product: Product?,
    ) {
        AppScope.launch { AddProductTask(product, activity, fragment).run() }
        ToastUtils.showToastRes(R.string.msg_added, ContextHelper.get(activity), Toast.LENGTH_LONG)
    }

    private fun addToPaintSet(
        item: PaintSetItem,
        activity: PaintSetsActivity,
        fragment: ProductCategoryListFragment,
        view: View,
        product: Product?,
    ) {
        // The ref is added in memory first, so the views refresh without waiting for the save
        // launched next.
        item.paintSet.add(PaletteRef(product!!))
        AppScope.launch { SavePaintSetTask(item).run() }
        activity.binding.paintSetsView.refresh()
        fragment.reload()
    }
}
