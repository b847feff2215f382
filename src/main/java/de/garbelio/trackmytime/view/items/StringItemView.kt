package de.garbelio.trackmytime.view.items

import android.content.Context
import app.adapter.Bindable
import app.databinding.ButtonTextBinding
import de.garbelio.trackmytime.R
import listeners.AnyItemClickListener as ItemClickListener
import util.dispatchAction

class StringItemView(
    context: Context
) : BaseBindingView<ButtonTextBinding>(context, R.layout.item_help_explanation), Bindable<String> {

    var onClick: ItemClickListener? = null
    private var item: String? = null

    /**
     * Stores the item before wiring the listener so a click always reports the latest bound
     * string.
     */
    override fun bind(item: String) = with(binding as ButtonTextBinding) {
        this@StringItemView.item = item
        // The click reads the item field at click time, so rebinding changes what a previously
        // attached listener dispatches.
        actionButton.setOnClickListener {
            onClick.dispatchAction(this@StringItemView, this@StringItemView.item ?: return@setOnClickListener)
        }
        descriptionText.text = item
    }
}
