/*
 * Shows a dialog that lists a tree of RecursiveItem entries and reports the one the user confirms.
 * Callers set the confirm listener, and optionally a row factory and a selectable predicate, then
 * call showItems, which stores the list and shows the fragment. onResume hands all of these to the
 * recursive view and binds the list. If the list or the confirm listener is missing at resume, the
 * dialog logs an error and closes itself.
 */
package app.dialogs

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.view.items.RecursiveItem
import app.databinding.RecursiveItemBinding
import app.listeners.SelectionListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.TreeItemView

@Suppress("UNUSED", "MemberVisibilityCanBePrivate")
class GenericListDialog<T : RecursiveItem, V : TreeItemView> :
    BaseBindingDialog<RecursiveItemBinding>(R.layout.dlg_recursive_selector) {
    private var items: List<T>? = null
    private var confirmListener: SelectionListener<T?>? = null
    private var factory: Function0<V>? = null
    private var canSelect: ((RecursiveItem) -> Boolean)? = null
    private var binder: Function1<TreeItemView, Unit>? = null

    fun setOnConfirmed(listener: SelectionListener<T?>?) {
        confirmListener = listener
    }

    fun showItems(context: AppCompatActivity, items: List<T>) {
        this.items = items
        show(context.supportFragmentManager, GenericListDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        val items = this.items
        if (items == null || confirmListener == null) {
            Log.e(GenericListDialog::class.java.name, "No data or data handlers set")
            dismiss()
            return
        }
        binding.recursiveView.onBind = binder
        binding.recursiveView.factory = factory
        // The view reports plain Any values, so each one is cast to T? (unchecked, since T is
        // erased) before reaching the typed listener.
        binding.recursiveView.onConfirmed = SelectionListener<Any> { confirmListener?.onSelected(it as T?) }
        binding.recursiveView.canSelect = canSelect
        binding.recursiveView.bind(items)
        // The empty label is shown only when the view reports no shown items, whether null or
        // empty; otherwise it is removed from the layout.
        binding.labelText.visibility =
            if (binding.recursiveView.shownItems.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setCanSelect(canSelect: ((RecursiveItem) -> Boolean)?) {
        this.canSelect = canSelect
    }

    fun setFactory(factory: (() -> V)?) {
        this.factory = factory
    }


}
