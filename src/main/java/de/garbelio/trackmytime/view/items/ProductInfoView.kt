/*
 * Binds a product info entry to a check box labelled "brand: type" over a given background color.
 * Check changes are forwarded to an amount change listener with the bound item. bind raises the
 * updating flag while it sets the checked state, so its own programmatic change is not reported.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.ProductInfo
import app.databinding.CheckBoxBindingBase

class ProductInfoView(context: Context) : BaseBindingView<CheckBoxBindingBase>(context, R.layout.item_template) {

    private var onChange: AmountChangeListener? = null
    // Suppresses change callbacks while the view is being bound
    private var updating = false
    private var item: ProductInfo? = null

    fun bind(item: ProductInfo, onChange: AmountChangeListener, selected: Boolean, color:Int) {
        val v = (binding as CheckBoxBindingBase).checkBox
        v.setOnCheckedChangeListener { _, _ -> notifyChanged() }
        updating = true
        this.item = item
        this.onChange = onChange
        v.isChecked = selected
        v.text = item.brand + ": " + item.type

        setBackgroundColor(color)

        updating = false
    }

    fun notifyChanged() {
        if (updating) {
            return
        }
        // This requires bind to have run first, since item is only set there.
        onChange?.onAmountChanged(item!!)
    }
}
