/*
 * Shows ten toggleable text options, a clear button and a hidden button, and passes each click to
 * onSelect along with a text value. onBind attaches every button's handler. Option clicks go
 * through toggleOption, which flips the view's alpha and then reports the option's text.
 * applySelectedTexts works the other way, setting the same alphas from a list of selected texts.
 * Both sides treat alpha 1 as selected and 0.35 as not selected.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.view.View
import android.widget.TextView
import listeners.AnyItemClickListener as ItemClickListener
import app.databinding.OptionGridBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView

/**
 * Grid of ten toggleable text options plus clear and hidden buttons. Every click is reported
 * through onSelect.
 */
class EmojiPicker(context: Context) : BaseBindingView<OptionGridBinding>(
  context, R.layout.view_emojis
) {

  /**
   * Receives every click. While it is null, option clicks still change alpha but nothing is
   * reported.
   */
  var onSelect: ItemClickListener? = null

  /**
   * Only visibility changes here. The click listeners stay attached, so options still toggle while
   * read-only.
   */
  var readOnly: Boolean = false
    set(value) {
      field = value
      binding.hiddenButton.visibility = if (value) View.GONE else View.VISIBLE
      binding.hiddenButton.visibility = if (value) View.GONE else View.VISIBLE
      binding.editDivider.visibility = if (value) View.GONE else View.VISIBLE
      binding.editActions.visibility = if (value) View.GONE else View.VISIBLE
    }

  private fun toggleOption(view: View) {
    // Alpha doubles as the selection state. Only exactly 1f counts as selected; any other value
    // becomes 1f, so 0.35 turns into 1.
    view.alpha = if (view.alpha == 1f) 0.35f else 1f
    // A view that is not a TextView is reported with an empty string.
    onSelect?.onItemClick(view, (view as? TextView)?.text?.toString() ?: "")
  }

  private fun onClearClicked(view: View) {
    // Reports the picker itself with an empty string, not the clicked button, and changes no alpha
    // here.
    onSelect?.onItemClick(this, "")
  }

  private fun onHiddenClicked(view: View) {
    // Reports the fixed text "hidden" without toggling alpha. applySelectedTexts checks for the
    // same string.
    onSelect?.onItemClick(binding.hiddenButton, "hidden")
  }

  private fun onOption0Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption9Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption1Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption2Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption3Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption4Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption5Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption6Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption7Clicked(view: View) {
    toggleOption(view)
  }

  private fun onOption8Clicked(view: View) {
    toggleOption(view)
  }

  fun applySelectedTexts(selectedTexts: List<String>) {
    // Ids of the ten option views. The result of findViewById is used unchecked, so every id must
    // exist in this layout.
    val items = arrayOf(
      2131297577,
      2131297578,
      2131297579,
      2131297580,
      2131297581,
      2131297582,
      2131297583,
      2131297584,
      2131297585,
      2131297586
    )
    // Matching is by exact text. With the list ["a"], only the option showing "a" stays at 1f and
    // all others drop to 0.35.
    items.forEach {
      val option = findViewById<TextView>(it)
      option.alpha = if (selectedTexts.contains(option.text)) 1f else 0.35f
    }
    binding.hiddenButton.alpha = if ("hidden" in selectedTexts) 1f else 0.35f
  }

  override fun onBind() {
    // Until onBind runs, no button has a click listener.
    binding.clearButton.setOnClickListener(this::onClearClicked)
    binding.hiddenButton.setOnClickListener(this::onHiddenClicked)
    binding.option0.setOnClickListener(this::onOption0Clicked)
    binding.option1.setOnClickListener(this::onOption1Clicked)
    binding.option2.setOnClickListener(this::onOption2Clicked)
    binding.option3.setOnClickListener(this::onOption3Clicked)
    binding.option4.setOnClickListener(this::onOption4Clicked)
    binding.option5.setOnClickListener(this::onOption5Clicked)
    binding.option6.setOnClickListener(this::onOption6Clicked)
    binding.option7.setOnClickListener(this::onOption7Clicked)
    binding.option8.setOnClickListener(this::onOption8Clicked)
    binding.option9.setOnClickListener(this::onOption9Clicked)
  }
}
