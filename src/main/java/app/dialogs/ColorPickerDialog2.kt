/*
 * Dialog that edits one color of a palette entry through a color wheel with saturation and value
 * bars, plus four text fields that set hue, saturation, value or a hex color. Callers set the
 * entry, listener and mode before showing; onResume reloads the entry from storage by its saved
 * uuid when needed, then binds the views once, or dismisses if the listener or entry is missing.
 * Wheel changes and hex input write into the entry's color or color2 field, chosen by
 * secondColorMode, and the save button hands the entry to the listener.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ColorPickerBindingBase
import de.garbelio.trackmytime.R
import app.listeners.AnySelectionListener as SelectionListener
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.palette.PaletteEntry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ColorPickerDialog2 : BaseBindingDialog<ColorPickerBindingBase>(R.layout.dlg_color_picker) {

    private var listener: SelectionListener? = null
    private var entry: PaletteEntry? = null
    /**
     * Chooses which of the entry's two color fields every read and write in this dialog targets:
     * color2 when true, color otherwise.
     */
    private var secondColorMode = false
    /**
     * uuid read back from saved state in onCreateDialog, used only to reload the entry when the
     * fragment is recreated without one.
     */
    private var itemId: String? = null
    /**
     * Compared by identity, so a new binding after view recreation gets listeners again while a
     * plain resume on the same binding does not.
     */
    private var boundBinding: ColorPickerBindingBase? = null

    private fun bindViews() {
        val b = binding
        // Listeners and bars are attached once per binding; a later resume keeps the current state.
        if (boundBinding === b) {
            return
        }
        boundBinding = b

        // Falls back to red when the entry or the chosen field is null, e.g. secondColorMode with
        // a null color2 starts at Color.RED.
        val startColor: Int = if (secondColorMode) entry?.color2 ?: Color.RED else entry?.color ?: Color.RED
        b.colorPicker.setColor(startColor)
        b.colorPicker.addSaturationBar(b.saturationBar)
        b.colorPicker.addValueBar(b.valueBar)

        // The old center color stays at the starting color so the user can compare the new pick
        // against it.
        b.colorPicker.setOldCenterColor(startColor)

        // The bars take the start color's HSV: index 1 is saturation and index 2 is value, both in
        // 0..1; pure red gives 1 and 1.
        val initialColors = FloatArray(3)
        Color.colorToHSV(startColor, initialColors)
        b.saturationBar.setSaturation(initialColors[1])
        b.valueBar.setValue(initialColors[2])

        b.colorPicker.setShowOldCenterColor(true)
        b.colorPicker.setOnColorChangedListener { color: Int -> this.onColorPicked(color) }

        b.redInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The red field feeds hue, green feeds saturation and blue feeds value; each
                // keystroke re-parses the whole field, and partial or out-of-range text is dropped
                // by the parser.
                parseHue(binding.redInput)
            }
        })
        b.greenInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                parseSaturation(binding.greenInput)
            }
        })
        b.blueInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                parseValue(binding.blueInput)
            }
        })
        b.hexInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                parseHex(binding.hexInput)
            }
        })

        b.actionButton.setOnClickListener { v: View? -> this.onSaveClicked(v) }
    }

    /**
     * The entry object is changed in place as the wheel moves, before save is pressed.
     */
    private fun onColorPicked(color: Int) {
        if (secondColorMode) {
            entry?.color2 = color
        } else {
            entry?.color = color
        }
    }

    /**
     * Passes the edited entry to the listener; the dialog does not dismiss itself here.
     */
    private fun onSaveClicked(v: View?) {
        entry?.let { listener?.onSelected(it) }
    }

    /**
     * Strips one leading '#' and then one leading '0x', keeps at most six characters and acts only
     * once six are present; fewer characters do nothing.
     */
    private fun parseHex(tv: TextView?) {
        val b = binding
        var text = tv?.text?: ""
        if (text.startsWith("#")) {
            text = text.subSequence(1, text.length).toString()
        }
        // Checked after '#', so '#0xff8800' is also reduced to 'ff8800'.
        if (text.startsWith("0x")) {
            text = text.subSequence(2, text.length).toString()
        }

        // Extra characters are cut off, e.g. 'ff8800aa' becomes 'ff8800', so an alpha part is
        // never read.
        text = text.subSequence(0, text.length.coerceAtMost(6)).toString()
        if (text.length < 6) {
            return
        }
        // parseColor throws on non-hex digits such as 'zz0000'; the catch leaves entry and wheel
        // unchanged.
        try {
            val color = Color.parseColor("#$text")
            if (secondColorMode) {
                entry?.color2 = color
            } else {
                entry?.color = color
            }
            b.colorPicker.setColor(color)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Accepts whole numbers 0 to 360 and replaces only channel 0 of the wheel's current color,
     * keeping saturation and value; e.g. 120 on current red turns HSV (0,1,1) into (120,1,1).
     */
    private fun parseHue(tv: TextView?) {
        val b = binding
        val text = tv?.text?.toString()
        val hue = text?.toIntOrNull() ?: return
        if (hue < 0 || hue > 360) {
            return
        }
        val hsv = FloatArray(3)
        Color.colorToHSV(b.colorPicker.color, hsv)
        hsv[0] = hue.toFloat()
        b.colorPicker.setColor(Color.HSVToColor(hsv))
    }

    /**
     * Accepts decimals from 0 to 1 inclusive, e.g. '0.5'; '50' is out of range and ignored. Only
     * the bar is updated.
     */
    private fun parseSaturation(tv: TextView?) {
        val b = binding
        val text = tv?.text?.toString()
        val s = text?.toFloatOrNull() ?: return
        if (s < 0 || s > 1) {
            return
        }
        b.saturationBar.setSaturation(s)
    }

    /**
     * Same 0 to 1 rule as saturation, applied to the value bar.
     */
    private fun parseValue(tv: TextView?) {
        val b = binding
        val text = tv?.text?.toString()
        val v = text?.toFloatOrNull() ?: return
        if (v < 0 || v > 1) {
            return
        }
        b.valueBar.setValue(v)
    }

    fun getListener(): SelectionListener? {
        return listener
    }

    fun getEntry(): PaletteEntry? {
        return entry
    }

    fun setItem(item: PaletteEntry) {
        this.entry = item
    }

    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    fun setEntry(entry: PaletteEntry?) {
        this.entry = entry
    }

    fun setSecondColorMode(secondColorMode: Boolean) {
        this.secondColorMode = secondColorMode
    }

    /**
     * The tag is the class name, which findDialogOfClass searches for.
     */
    fun showPicker(activity: AppCompatActivity) {
        this.show(activity.supportFragmentManager, ColorPickerDialog2::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // The storage query runs on the IO dispatcher; the checks and view binding that follow
        // resume on the scope's main context.
        launch {
            withContext(Dispatchers.IO) {
                val id = itemId
                // Queries only when no entry was set by a caller, as after recreation where fields
                // reset but itemId was saved.
                if (getEntry() == null && id != null) {
                    setEntry(
                        RealmStorage.instance.query(
                            PaletteEntry::class,
                            RealmStorage.QueryFilter("uuid", id)
                        ) as PaletteEntry?
                    )
                }
            }

            val entry = getEntry()
            // Both are required; missing either logs an error and closes the dialog.
            if (listener != null && entry != null) {
                bindViews()
            } else {
                Log.e(
                    javaClass.name, "No confirm listener set or no data available"
                )
                dismiss()
            }
        }
    }

    /**
     * Only the uuid is saved; onResume reloads the entry from storage.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        entry?.uuid?.let {
            outState.putString("itemId", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Non-null only on recreation, the only time itemId is filled.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getString("itemId")
        }
        return d
    }

}
