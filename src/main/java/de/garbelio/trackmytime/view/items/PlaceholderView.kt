package de.garbelio.trackmytime.view.items

import android.content.Context
import de.garbelio.trackmytime.R

/**
 * Empty item that only inflates its placeholder layout.
 */
class PlaceholderView(context: Context) : BaseBindingView(context,  R.layout.item_placeholder) {
}
