/*
 * Shows PaletteRef items as PaletteRefItemView rows by overriding the createView and bindView
 * hooks of HeaderFooterArrayAdapter. Binding first disposes any pending onBindCallback, then
 * passes the adapter's current delete listener to the view before binding the item. Set
 * onDeleteClickListener before rows are bound, because rows that are already bound keep the
 * listener they were given.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.listeners.Disposable
import app.events.HeaderFooterArrayAdapter
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaletteRefItemView

class PaletteAdapter(context: Context, items: List<PaletteRef>) :
    HeaderFooterArrayAdapter(
        context,
        R.layout.item_palette, items
    ) {

    override fun bindView(view: View, item: Any, position: Int, parent: ViewGroup) {
        bindPalette(view as PaletteRefItemView, item as PaletteRef, position, parent)
    }

    protected fun bindPalette(
        view: PaletteRefItemView,
        item: PaletteRef,
        position: Int,
        parent: ViewGroup
    ) {
        // The callback is disposed on every bind but never cleared here, so it is disposed again
        // on each later bind until it is replaced.
        onBindCallback?.dispose()
        view.onDeleteClickListener = onDeleteClickListener
        view.bindItem(item)
    }

    override fun createView(context: Context): PaletteRefItemView {
        return PaletteRefItemView(context)
    }

    var onDeleteClickListener: ItemClickListener? = null
    var onBindCallback: Disposable? = null

}
