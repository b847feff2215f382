/*
 * Renders one comment row with its text, a themed background and its attached images, in either a
 * full-size layout or a compact one with an edit button. bindComment and the generic bind entry
 * point both go through updateView. That method rewires the click handlers on every call, stores
 * the comment and listeners, and then picks the layout. Taps on the photos indicator pass on the
 * first image, while the edit button passes on the whole comment.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import app.adapter.CommentImageAdapter
import adapter.SingleImageAdapter
import android.content.Context
import android.graphics.Color
import android.view.View
import listeners.AnyItemClickListener as ItemClickListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.view.DraggableForeground
import util.dispatchClick
import app.cleanup.ThemeManager
import ui.styleTextView
import app.databinding.CountHintBinding3 as CommentRowBinding
public class CommentItemView(context: Context) :BaseBindingView<CommentRowBinding>(context, R.layout.item_comment), DraggableForeground, Bindable<Any?> {

    /**
     * Holds the last comment given to updateView, replaced on each bind.
     */
    private var comment: Comment? = null

    var onThumbClick: ItemClickListener?=null
    var onItemClick: ItemClickListener?=null


    fun bindComment(item:Comment) {
        updateView(item, true, onThumbClick, onItemClick, null)
    }

    fun updateView(comment:Comment, fullSize: Boolean, onThumbClick: ItemClickListener?, onItemClick: ItemClickListener?, backColor:Int?) {
        // The thumb listener is cast to a listener over Any? so dispatchClick can pass the first
        // image, or null when the comment has no images.
        binding.hasPhotos.setOnClickListener { (onThumbClick as listeners.ItemClickListener<Any?>?).dispatchClick(this, comment.images.getOrNull(0)) }
        binding.editButton.setOnClickListener { onItemClick.dispatchClick(this, comment) }
        this.comment = comment
        this.onThumbClick = onThumbClick
        this.onItemClick = onItemClick
        binding.captionText.text = comment.text
        // Empty text hides both the caption and the value text, so a photo-only comment shows no
        // blank text rows.
        binding.captionText.visibility = if (comment.text.length > 0)  View.VISIBLE else View.GONE
        binding.valueText.visibility = if (comment.text.length > 0)  View.VISIBLE else View.GONE
        binding.captionText.styleTextView()
        // An explicit backColor wins; otherwise the stored theme background is used, falling back
        // to white when no theme is stored.
        if (backColor!=null) {
            setBackgroundColor2(backColor)
        } else {
            setBackgroundColor2(ThemeManager.store.value?.background ?: Color.WHITE)
        }
        // Full size enlarges the caption and hides the left image column and the edit button;
        // images then go to the right column or to a count hint.
        if (fullSize ) {
            binding.captionText.textSize = 16F
            binding.leftColumn.visibility = View.GONE
            binding.editButton.visibility = View.GONE
            // Exactly one image with a thumb listener is shown inline; three images instead show
            // the photos indicator and a count hint of 3.
            if (comment.images.size==1 && onThumbClick!=null) {
                val adapter = SingleImageAdapter(context, binding.rightColumn, comment.images)
                adapter.setHeaderAdapter(onThumbClick)
                adapter.rebuild()
                binding.hasPhotos.visibility = View.GONE
                binding.countHint.visibility = View.GONE
            } else {
                // Clearing the right column drops an inline image that a reused view kept from an
                // earlier single-image comment.
                binding.rightColumn.removeAllViews()
                binding.hasPhotos.visibility = if (onThumbClick!=null && comment.images.size>0)  View.VISIBLE else View.GONE
                binding.countHint.visibility = binding.hasPhotos.visibility
                binding.countHint.setCount(comment.images.size)
            }
        } else {
            // Compact mode lists the images in the left column, hidden when there are none, and
            // keeps the edit button visible.
            binding.leftColumn.visibility = if (comment.images.size > 0 ) View.VISIBLE else View.GONE
            binding.editButton.visibility = View.VISIBLE
            binding.hasPhotos.visibility = View.GONE
            binding.countHint.visibility = View.GONE
            val adapter = CommentImageAdapter(context, binding.leftColumn, comment.images)
            adapter.setHeaderAdapter(onThumbClick)
            adapter.rebuild()
        }
    }

    /**
     * Dragging moves this foreground group, which is also the group that setBackgroundColor2
     * colors.
     */
    override fun getForegroundView(): View {
        return binding.foregroundViewGroup
    }

    override fun setDragging(dragging: Boolean) {

    }

    public fun setBackgroundColor2(color:Int) {
        binding.foregroundViewGroup.setBackgroundColor(color)
    }

    /**
     * The as cast throws ClassCastException for anything that is not a Comment.
     */
    override fun bind(item: Any?) {
        bindComment (item as Comment)
    }
}
