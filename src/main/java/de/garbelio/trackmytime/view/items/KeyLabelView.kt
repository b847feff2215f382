/*
 * Shows a single key string as the label text of a navigation item layout.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import de.garbelio.trackmytime.R
import app.databinding.TextImageBinding

class KeyLabelView(context: Context) : BaseBindingView<TextImageBinding>(context, R.layout.item_library_navigation) {

    fun setKey(key: String) {
        (binding as TextImageBinding).labelText.text = key
    }
}
