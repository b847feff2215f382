/*
 * Shows one help section title, indented by its nesting level, and reports taps on it to a
 * listener.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import app.databinding.SpaceTitleBaseBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Section
import util.dispatch
import listeners.AnyItemClickListener as ItemClickListener

class SectionItemView(context: Context) : BaseBindingView<SpaceTitleBaseBinding>(context, R.layout.item_section_title) {
    private var onClick: ItemClickListener? = null
    private var section: Section? = null


    private fun notifyClick(listener: ItemClickListener?, view: SectionItemView, section: Section, v: View) {
        // Always passes the title text view as the source, whichever view v was clicked.
        dispatch(listener, view.binding.titleText, section)
    }


    fun bindSection(item: Section, clickListener: ItemClickListener?) {
        this.onClick = clickListener
        this.section = item

        var prefix = ""
        // Each level prepends four spaces, so a nestingLevel of 2 puts eight spaces before the
        // bullet.
        repeat(item.nestingLevel) { prefix = "    $prefix" }

        binding.titleText.text = prefix + "● " + item.title
        binding.titleText.setOnClickListener {
            notifyClick(clickListener, this, item, it)
        }
    }
}
