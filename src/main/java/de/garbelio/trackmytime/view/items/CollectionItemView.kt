/*
 * Renders one collection entry as a list row: a rounded header with the title, a count label such
 * as "[4 / 10]", an optional preview image, a stage-colored progress bar and an expandable list of
 * per-stage rows. The host sets the listener fields, showPreview, path, highlighted,
 * showGroupMarker and collapsed before calling bind or bindItem, because bindItem reads them to
 * decide clickability and visibility. Clicks are forwarded through dispatch together with the
 * bound item. Stage rows come from a StageListAdapter that is created on the first expanded bind
 * and then reused. The static updateColorPreview turns the stage statuses into weighted parts of a
 * ColorProgressBar on a scale of 1000.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import app.adapter.StageListAdapter
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.bumptech.glide.Glide
import app.databinding.CollectionItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.view.ColorProgressBar
import de.garbelio.trackmytime.view.DraggableForeground
import colors.ColorBlender
import listeners.ItemClickListener
import style.ActionStyleBinder
import style.StyleDrawables
import app.cleanup.ThemeManager
import util.ViewUtils
import util.dispatch

class CollectionItemView
    :
    BaseBindingView<CollectionItemBinding>,
    Selectable,
    Bindable<Any>,
    DraggableForeground
{
    // bindItem looks for a preview image only when this is true; otherwise the preview card is
    // hidden.
    var showPreview: Boolean = false
    // Built on the first bind with collapsed false and kept for later binds.
    private var stageAdapter: StageListAdapter? = null
    // Last item passed to bindItem; applyCollapsed does nothing while it is null, and
    // refreshSubButton requires it to be set.
    private var item: CollectionItem? = null
    // The item listeners are read when clicked, and most of them also decide clickability or
    // button visibility inside bindItem, so changes only reach the layout on the next bind.
    var onCountClicked: ItemClickListener<CollectionItem>? = null
    var onAddClicked: ItemClickListener<CollectionItem>? = null
    var onSubClicked: ItemClickListener<CollectionItem>? = null
    var onTitleClicked: ItemClickListener<CollectionItem>? = null
    var onTitleLongClicked: ItemClickListener<CollectionItem>? = null
    var onCollapseChanged: ItemClickListener<CollectionItem>? = null
    var onImageClicked: ItemClickListener<CollectionItem>? = null
    // The stage listeners are not called here; the adapter's bind action copies them onto every
    // stage row.
    var onStageCountClicked: ItemClickListener<CollectionStageStatus>? = null
    var onStageAddClicked: ItemClickListener<CollectionStageStatus>? = null
    var onStageSubClicked: ItemClickListener<CollectionStageStatus>?= null
    var onStageClicked: ItemClickListener<CollectionStageStatus>? = null
    // Applied through setSelection at the end of each bindItem.
    var highlighted = false
    // Shown in the label with a "> " prefix; when it is null or empty the label is hidden.
    var path: String? = null
    var showGroupMarker = true
    // While true, the stage list is emptied and the expand button is shown instead of the collapse
    // button.
    var collapsed = true

    constructor(context: Context) : super(context, R.layout.item_collection)
    constructor(context: Context, attrs: AttributeSet) : super(context, R.layout.item_collection, attrs)

    // The argument must be a CollectionItem; any other type fails the cast with a
    // ClassCastException.
    override fun bind(what: Any) {
        val item = what as CollectionItem
        bindItem(item)
    }

    // Clips the header to a rectangle with 22dp rounded corners. Style binders give the
    // foreground, the count panel and the delete button their drawables.
    override fun onBind() {
        binding.headerLayout.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null) return
                outline?.setRoundRect(
                    Rect(0,0,view.width,view.height),
                    ViewUtils.dpToPx(context, 22f)
                )
            }
        }
        // Without this flag the outline would not clip the header's content.
        binding.headerLayout.clipToOutline = true

        ActionStyleBinder(binding.foregroundViewGroup) { applyForegroundNormal(it) }
        ActionStyleBinder(binding.leftPanel) { applyCountBackground(it) }
        ActionStyleBinder(binding.deleteButton) { applyPreviewBackground(it) }
    }

    private fun applyForegroundNormal(it: ThemeManager.Style) {
        binding.foregroundViewGroup.background = StyleDrawables.createCircleWithBorder()
    }

    private fun applyCountBackground(it: ThemeManager.Style) {
        binding.leftPanel.background = StyleDrawables.createStrokedCircle()
    }

    private fun applyPreviewBackground(it: ThemeManager.Style) {
        binding.deleteButton.background = StyleDrawables.createStrokedCircle()
    }

    override fun getForegroundView(): View = binding.foregroundViewGroup

    // When collapsed, removes all stage views and returns. Otherwise it reuses or creates the
    // adapter, installs a bind action for the current item and passes the adapter the stage
    // statuses.
    private fun bindStages(item: CollectionItem) {
        if (collapsed) {
            binding.stageList.removeAllViews()
            return
        }
        val adapter = stageAdapter ?: StageListAdapter(
            context,
            binding.stageList,
            item.stageStatus
        ) { createStageView() }
        stageAdapter = adapter
        // The bind action is replaced on every call, so maxCount comes from the item being bound
        // now and not from the one that created the adapter.
        adapter.setBindAction { view, status ->
            val s = status as CollectionStageStatus
            with(view as CollectionStageItemView) {
                onCountClicked = this@CollectionItemView.onStageCountClicked
                onAddClicked = this@CollectionItemView.onStageAddClicked
                onSubClicked = this@CollectionItemView.onStageSubClicked
                onItemClicked = this@CollectionItemView.onStageClicked
                maxCount = item.count
                // A percentage of 0.456 is shown as "46%"; without a percentage a count of 3 is
                // shown as "[3]".
                text = if (null != s.percentage)
                    String.format("%.0f%%", s.percentage!! * 100)
                else
                    "[${s.count}]"
                minCount = 0
            }
        }

        adapter.setItems(item.stageStatus)
    }

    private fun createStageView() = CollectionStageItemView(context)

    // Notifies onCollapseChanged, updates the two menu buttons, rebinds the stages from the
    // current collapsed flag and requests a layout. With no stages the buttons become INVISIBLE
    // rather than GONE, so they keep their space.
    private fun applyCollapsed() {
        val item = item ?: return
        dispatch(onCollapseChanged, this, item)

        val menuVisibility = if (item.stageStatus.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.expandView.visibility = if (collapsed) menuVisibility else View.GONE
        binding.collapseView.visibility = if (!collapsed) menuVisibility else View.GONE

        bindStages(item)
        // Marks the view for layout because the stage list may have grown or shrunk.
        forceLayout()
    }

    // The click lambdas capture the item argument, so they are reinstalled on every call.
    fun bindItem(item: CollectionItem) {
        binding.count.setOnClickListener {
            dispatch(onCountClicked, this, item)
        }
        binding.addButton.setOnClickListener {
            dispatch(onAddClicked, this, item)
        }
        // Goes through refreshSubButton so the button's enabled state and alpha are recomputed
        // after the listener has run.
        binding.subButton.setOnClickListener {
            refreshSubButton()
        }
        binding.title.setOnClickListener {
            dispatch(onTitleClicked, this, item)
        }
        binding.title.setOnLongClickListener {
            dispatch(onTitleLongClicked, this, item)
            true
        }
        binding.expandView.setOnClickListener {
            applyCollapsed()
        }
        binding.collapseView.setOnClickListener {
            applyCollapsed()
        }

        binding.previewPhoto.setOnClickListener {
            dispatch(onImageClicked, binding.previewPhoto, item)
        }

        // The title and count accept clicks only when their listener was set before this bind.
        binding.title.isClickable = onTitleClicked != null
        binding.title.isLongClickable = onTitleLongClicked != null
        binding.deleteButton.isClickable = false
        binding.count.isClickable = onCountClicked != null

        // Uses the item's own first image, or else the first image of any tracking item. Glide
        // loads it center-cropped, and the card is shown only when a URI was found.
        val imageUri = if(showPreview) {
            var imageUri = item.images.firstOrNull()?.imageUri
            if (imageUri == null) {
                val image = item.trackingItems
                    .flatMap { it.images }
                    .firstOrNull()
                imageUri = image?.imageUri
            }
            if (imageUri != null)
                Glide.with(this)
                    .load(imageUri)
                    .centerCrop()
                    .into(binding.previewPhoto)
            imageUri
        } else
            null
        binding.cardView.visibility = if (imageUri != null) View.VISIBLE else View.GONE
        this.item = item

        binding.title.text = item.name
        // Names longer than 12 characters switch to the bold typeface.
        if (item.name.length > 12)
            binding.title.setTypeface(
                TrackingItemView.sansSerifBoldTypeface,
                Typeface.NORMAL
            )
        else
            binding.title.setTypeface(
                TrackingItemView.sansSerifTypeface,
                Typeface.NORMAL
            )

        // Built from the COMPLETION stage: with a count of 10, a percentage of 0.4 gives "[40% /
        // 10]", a completion count of 4 gives "[4 / 10]", and no completion stage gives "[0 /
        // 10]".
        binding.count.text = item.stageStatus
            .find { it.stage.stageType == CollectionStage.Type.COMPLETION }
            ?.let { status ->
                if (null != status.percentage)
                    String.format("[%.0f%% / ${item.count}]", status.percentage!! * 100)
                else
                    "[${status.count} / ${item.count}]"
            }
            ?: "[0 / ${item.count}]"
        // The delete button is shown exactly when there is no add listener.
        binding.deleteButton.visibility = if (onAddClicked == null) View.VISIBLE else View.INVISIBLE
        binding.subButton.visibility = if (onSubClicked != null) View.VISIBLE else View.INVISIBLE
        binding.addButton.visibility = if (onAddClicked != null) View.VISIBLE else View.INVISIBLE
        // At a count of 0 the sub button is disabled and dimmed to 30% opacity.
        binding.subButton.isEnabled = item.count > 0
        binding.subButton.alpha = if (item.count > 0) 1f else 0.3f

        val menuVisibility = if (item.stageStatus.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        binding.expandView.visibility = if (collapsed) menuVisibility else View.GONE
        binding.collapseView.visibility = if (!collapsed) menuVisibility else View.GONE

        // The footer is hidden only when the item has no stages and there is no add listener.
        binding.footerPanel.visibility = when {
            item.stageStatus.isEmpty() && onAddClicked == null -> View.GONE
            else -> View.VISIBLE
        }

        path?.let { text ->
            binding.labelText.text = ("> $text")
        }
        binding.labelText.visibility = when {
            path.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }

        val colorPreview = binding.colorPreview
        updateColorPreview(item, colorPreview)

        binding.dividerView.visibility = when {
            !showGroupMarker -> View.GONE
            else -> View.VISIBLE
        }
        // The divider color depends only on parentCategory, so all items of one category share it,
        // and a null category is treated like an empty one. Each channel takes 7 bits from a
        // different shift of the scaled hash.
        val hashColor = ((item.parentCategory ?: "").hashCode() * 620163)
        val r = (hashColor shr 2) and 0x7f
        val g = (hashColor shr 10) and 0x7f
        val b = (hashColor shr 18) and 0x7f
        // opaque color with every channel lifted by 0x70 so the marker stays light
        val color = (r shl 16) + 0xFF707070.toInt() + (g shl 8) + b
        binding.dividerView.setBackgroundColor(color)

        // Sets the foreground drawable to match highlighted for this item.
        setSelection(highlighted)

        bindStages(item)
    }

    // bindItem must have run first, because item is force-unwrapped. The count is read again after
    // dispatch, so a listener that changes the item's count updates the button at once.
    private fun refreshSubButton() {
        dispatch(onSubClicked, this, item!!)

        binding.subButton.isEnabled = (this.item?.count ?: 0) > 0
        binding.subButton.alpha = if ((this.item?.count ?: 0) > 0) 1f else 0.3f
    }

    override fun setDragging(dragging: Boolean) {
        // dragging does not change how this item looks
    }

    // Creates a binder for each call, so the drawable follows the current style as well as the
    // selected flag.
    override fun setSelection(selected: Boolean) {
        ActionStyleBinder(binding.foregroundViewGroup) { applyForegroundState(selected, it) }
    }

    private fun applyForegroundState(selected: Boolean, style: ThemeManager.Style) {
        binding.foregroundViewGroup.background =
            if (selected)
                StyleDrawables.createSelectedCircle()
            else
                StyleDrawables.createCircleWithBorder()

    }

    companion object {
        /**
         * Only affects the remaining share of stages that have no percentage; the completion part
         * keeps its size.
         */
        var forcedZero = false

        /** Stage bars count items by stage counts rather than percentages. */
        var showStageCounts = false

        /**
         * Leaves the bar untouched unless exactly one COMPLETION stage exists. A count of 0 is
         * raised to 1 before dividing. Example: count 10, completion count 4 and another stage
         * with count 7 give a completion part of 400. The other stage's progress is
         * (7-4)/(10-4)=0.5, so it gets a part of 300 and a faded part of 300, which adds up to
         * 1000.
         */
        fun updateColorPreview(item: CollectionItem, colorPreview: ColorProgressBar) {
            val total = maxOf(1, item.count)
            val completions = item.stageStatus.filter { it.stage.stageType == CollectionStage.Type.COMPLETION }
            if (completions.size != 1) {
                return
            }
            val completion = completions.first()
            var completed = completion.percentage?.let { (it * total).toInt() } ?: completion.count
            if (forcedZero) {
                completed = 0
            }
            val scale = 1000f
            // The completion fraction scaled to 1000; all other stages share what is left equally.
            val completionSize = (completion.percentage ?: (completion.count.toFloat() / total)) * scale
            val otherStages = maxOf(1, item.stageStatus.size - 1)
            val parts = ArrayList<ColorProgressBar.Part>()
            for (status in item.stageStatus) {
                val isCompletion = status.stage.stageType == CollectionStage.Type.COMPLETION
                val progress = if (isCompletion) {
                    status.percentage ?: (status.count.toFloat() / total)
                } else {
                    // For the other stages, progress is measured beyond completion: a percentage
                    // has the completion percentage subtracted and is floored at 0, and a count
                    // has completed subtracted and is divided by the part of the total not yet
                    // completed.
                    status.percentage?.let { maxOf(0f, it - (completion.percentage ?: 0f)) }
                        ?: (maxOf(0, status.count - completed) / maxOf(0f, total.toFloat() - completed))
                }
                val statusParts = mutableListOf(
                    ColorProgressBar.Part(
                        if (isCompletion) completionSize.toInt() else ((scale - completionSize) * progress / otherStages).toInt(),
                        status.stage.color,
                        if (isCompletion) 1 else 0
                    )
                )
                // other stages also get a faded part for their remaining share
                if (!isCompletion) {
                    statusParts.add(
                        ColorProgressBar.Part(
                            ((scale - completionSize) * (1 - progress) / otherStages).toInt(),
                            ColorBlender.blend(status.stage.color, ThemeManager.currentStyle?.background ?: -1, 0.4f),
                            if (ThemeManager.currentStyle?.isDark == true) 5 else 4
                        )
                    )
                }
                parts.addAll(statusParts)
            }
            // Replaces the parts and invalidates the bar so it redraws.
            colorPreview.parts = parts
            colorPreview.invalidate()
        }
    }
}
