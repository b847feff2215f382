/*
 * Shows a text either as a read-only label under a hint or, while editing, as an input field with
 * a clear button. init reads the toggleLabelView attributes, calls onBind directly, and sets
 * editing last so the input already holds its text when the cursor is placed. The text is kept in
 * currentText, which both the text property and the input's text watcher write. The watcher also
 * refreshes the label, falling back to defaultText when the text is empty, and calls onTextChange
 * only while editing.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import app.databinding.InputFieldBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.TrackingItemView
import de.garbelio.trackmytime.R.styleable as StyleableIds

class ToggleLabelView(
  context: Context, attrs: AttributeSet
) : BaseBindingView<InputFieldBinding>(
  context, R.layout.view_toggle_label, attrs
) {

  private fun readAttributes(attrs: AttributeSet) {
    val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.toggleLabelView)

    // Attributes are read by position, so the styleable's attribute order must match these
    // indices: 0 editing, 1 hint, 3 numeric, 4 password, 5 default text, 6 text.
    hint = typedArray.getString(1)
    text = typedArray.getString(6)
    numericInput = typedArray.getBoolean(3, false)
    passwordInput = typedArray.getBoolean(4, false)
    defaultText = typedArray.getString(5)
    val editing = typedArray.getBoolean(0, false)
    typedArray.recycle()
    // onBind runs here so that the input's text, input type and listeners exist before editing is
    // applied.
    onBind()
    this.editing = editing
  }

  var hint: String? = null
    set(value) {
      field = value
      binding.hintText.text = value ?: context.getString(R.string.placeholder)
      binding.inputLayout.hint = value ?: context.getString(R.string.placeholder)
    }

  // written directly by the text watcher so that typing does not push the text back into the input
  private var currentText: String? = ""

  /**
   * Once onBind has added the watcher, setText fires it. The watcher re-reads currentText from the
   * input and calls onTextChange if editing is on.
   */
  var text: String?
    get() = currentText
    set(value) {
      currentText = value
      binding.labelText.text = value
      binding.inputEdit.setText(value)
    }

  /**
   * These three fields are read only in onBind, so they take effect only through the attributes
   * read in init.
   */
  private var defaultText: String? = null
  private var numericInput = false
  private var passwordInput = false
  var bold = false
    set(value) {
      field = value
      binding.labelText.typeface = if (value) {
        TrackingItemView.sansSerifBoldTypeface
      } else {
        TrackingItemView.sansSerifTypeface
      }
    }

  /**
   * Leaving edit mode hides the clear button. Entering it moves the cursor to the end of the text,
   * for example to position 3 for "abc".
   */
  var editing: Boolean = false
    set(value) {
      field = value
      binding.hintText.visibility = if (value) View.GONE else View.VISIBLE
      binding.labelText.visibility = if (value) View.GONE else View.VISIBLE
      binding.rootLayout.visibility = if (value) View.VISIBLE else View.GONE
      if (!value) {
        binding.closeButton.visibility = View.GONE
      } else {
        binding.inputEdit.setSelection(binding.inputEdit.text?.length ?: 0)
      }
    }

  init {
    readAttributes(attrs)
  }

  private fun updateClearButton(view: View, hasFocus: Boolean) {
    // The clear button is shown only while the input has focus and the text is not empty.
    binding.closeButton.visibility = if (hasFocus && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
  }

  private fun clearText(view: View) {
    // Goes through the text setter, so the watcher fires and the label falls back to defaultText.
    text = ""
  }

  override fun onBind() {
    binding.hintText.text = hint ?: context.getString(R.string.placeholder)
    binding.inputLayout.hint = hint ?: context.getString(R.string.placeholder)
    // An empty or null text shows defaultText in the label, or an empty string if that is null
    // too.
    binding.labelText.text = text.orEmpty()
      .takeIf { it.isNotEmpty() }
      ?: defaultText
      ?: ""
    binding.inputEdit.setText(text ?: "")

    if (numericInput) {
      binding.inputEdit.inputType = InputType.TYPE_CLASS_NUMBER
    }
    // This check runs after the numeric one, so if both flags are set the password type wins.
    if (passwordInput) {
      binding.inputEdit.inputType =
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    binding.inputEdit.setOnFocusChangeListener { view, focus -> updateClearButton(view, focus) }
    binding.closeButton.setOnClickListener { view -> clearText(view) }
    binding.inputEdit.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        currentText = (binding.inputEdit.text?.toString() ?: "")

        binding.labelText.text = text
          .takeUnless { it.isNullOrEmpty() }
          ?: defaultText
          ?: ""
        // Edits made while not editing update the label and currentText but are not reported.
        if (editing) {
          onTextChange?.invoke(text ?: "")
        }
        binding.closeButton.visibility =
          if (binding.inputEdit.hasFocus() && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
  }

  var onTextChange: ((String) -> Unit)? = null

  fun getInput(): EditText = binding.inputEdit

  fun setOnEditorActionListener(listener: (Int) -> Unit) {
    binding.inputEdit.setOnEditorActionListener { _, actionId, _ ->
      listener(actionId)
      // Returning true marks every editor action as handled, so the default handling for that
      // action does not run.
      true
    }
  }
}
