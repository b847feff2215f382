/*
 * Inflates the placeholder item layout through a generic binding and adds no behavior.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import androidx.databinding.ViewDataBinding
import de.garbelio.trackmytime.R

class PlaceholderView(context: Context) : BaseBindingView<ViewDataBinding>(context,  R.layout.item_placeholder) {
}
