/*
 * Shows one image thumbnail in a square tile with a progress bar, optional play and stop buttons
 * and a selection highlight. bind and bindItem pass an Image to bindWithListeners, which sets
 * button visibility, starts a Glide load into statusIcon and wires click handlers from its
 * arguments. The Glide ready callback hides the progress bar, onMeasure keeps the tile square and
 * setSelection recolors it.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import app.cleanup.ThemeManager
import com.bumptech.glide.Glide
import app.databinding.ProgressBaseBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import util.dispatch
import extensions.withReadyListener
import listeners.AnyItemClickListener as ItemClickListener

class ImageItemView2(context: Context) :
    BaseBindingView<ProgressBaseBinding>(context, R.layout.item_thumbnail_inline),
    Selectable,
    Bindable<Any> {
    private var image: Image? = null
    var onClick: ItemClickListener? = null
    var onLongClick: ItemClickListener? = null
    private var onStartClick: ItemClickListener? = null
    private var onEndClick: ItemClickListener? = null
    /**
     * Edge length in pixels used by onMeasure; zero or negative keeps the parent's width spec.
     */
    var maxWidth: Int = -1


    /**
     * Casts to Image, so any other entity throws ClassCastException.
     */
    override fun bind(entity: Any) = bindItem(entity as Image)

    private fun onImageLoaded(resource: Drawable) {
        binding.progressBar.visibility = View.INVISIBLE
    }
    private fun notifyClick(listener: ItemClickListener?, image: Image, v: View) {
        dispatch(listener, v, image)
    }

    /**
     * Returning true consumes the long press, so no plain click follows it.
     */
    private fun notifyLongClick(listener: ItemClickListener?, image: Image, v: View): Boolean {
        dispatch(listener, v, image)
        return true
    }


    private fun notifyStartClick(listener: ItemClickListener?, view: ImageItemView2, image: Image, v: View) {
        listener?.onItemClick(view, image);
    }

    private fun notifyEndClick(listener: ItemClickListener?, view: ImageItemView2, image: Image, v: View) {
        listener?.onItemClick(view, image);
    }

    /**
     * Uses the onClick and onLongClick fields as they are at call time and passes no start or end
     * listener, so both buttons end up invisible.
     */
    fun bindItem(item: Image) = bindWithListeners(item, onClick, onLongClick, null, null)

    fun bindWithListeners(
        item: Image, click: ItemClickListener?,
        longClick: ItemClickListener?,
        startClick: ItemClickListener?,
        endClick: ItemClickListener?
    ) {
        this.image = item

        // Each button shows only when its listener is given; INVISIBLE still keeps its space in
        // the layout.
        binding.playButton.visibility = if (startClick != null) View.VISIBLE else View.INVISIBLE
        onStartClick = startClick
        binding.stopButton.visibility = if (endClick != null) View.VISIBLE else View.INVISIBLE
        onEndClick = endClick


        item.imageUri?.let {
            binding.progressBar.visibility = View.VISIBLE
            Glide.with(context)
                .load(it)
                .withReadyListener(::onImageLoaded)
                .into(binding.statusIcon) ?: kotlin.run {
                binding.progressBar.visibility = View.INVISIBLE
                binding.statusIcon.setImageDrawable(null)
            }
        } ?: kotlin.run {
            binding.progressBar.visibility = View.INVISIBLE
            Glide.with(context).clear(binding.statusIcon)
            binding.statusIcon.setImageDrawable(null)
        }

        // The handlers capture the arguments, not the fields, so they keep the listeners passed to
        // this call.
        binding.statusIcon.setOnClickListener {
            notifyClick(click, item, it)
        }
        binding.statusIcon.setOnLongClickListener {
            notifyLongClick(longClick, item, it)
        }
        // The stop button reports to endClick and the play button to startClick.
        binding.stopButton.setOnClickListener {
            notifyStartClick(endClick, this, item, it)
        }
        binding.playButton.setOnClickListener{
            notifyEndClick(startClick, this, item, it)
        }
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = widthMeasureSpec
        if (maxWidth > 0) {
            // Both dimensions get the same spec, so a maxWidth of 200 gives a 200 by 200 tile.
            spec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        }
        super.onMeasure(spec, spec) // square it!
    }

    override fun setSelection(selected: Boolean) {
        val style = ThemeManager.loadCurrentStyle()
        // Selected tiles take the style's primaryDark, or black without a style; unselected ones
        // take its background, or white.
        setBackgroundColor(if (selected) style?.primaryDark ?: Color.BLACK else style?.background ?: Color.WHITE)
        binding.iconView.visibility = if (selected) View.VISIBLE else View.GONE
    }

}
