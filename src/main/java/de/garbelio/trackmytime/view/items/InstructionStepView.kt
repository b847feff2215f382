/*
 * Shows and edits one recipe instruction as a card with a numbered header, a comment, a pager of
 * step images and two lists of color ingredients. The host calls bind, which stores the step, its
 * recipe, the edit mode and the callbacks, then calls refreshViews. refreshViews rebuilds every
 * listener, visibility, image and adapter from that state. imageIndex is the state shared by the
 * image pager, delete, replace and preview handlers. Dialogs and image pickers change the
 * instruction in place, then report back through the stored callbacks and refresh the card.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.IngredientAdapter
import app.adapter.IngredientPaintAdapter
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.listeners.Disposable as ActionCallback
import app.listeners.AnyAmountChangeListener as AmountChangeListener
import app.listeners.DataChangedListener
import com.bumptech.glide.Glide
import app.databinding.StrokedScrollBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.ToastUtils
import app.dialogs.LabelInputDialog as NameDialogFragment
import app.listeners.SelectionListener
import app.dialogs.PaletteEditFragment
import app.dialogs.PaletteDialogFragment2 as SubstitutePickerFragment
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import listeners.AnyItemClickListener as ItemClickListener
import app.events.ContainerListAdapter
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import style.ActionStyleBinder
import style.ViewStyleBinder
import app.cleanup.TaskRunner
import com.fenmevik.firestart.storage.RealmStorage
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageImporter
import app.ui.ViewStyler

/** Editor card for a single instruction step. */
class InstructionStepView(context: Context) : BaseBindingView<StrokedScrollBinding>(context, R.layout.item_recipe_instruction), CoroutineScope by MainScope() {

    /**
     * Null means the card is a placeholder with no step, so only the add area is shown.
     */
    private var instruction: Instruction? = null
    private lateinit var recipe: Recipe
    private var onChangedListener: DataChangedListener? = null
    private var onIngredientRemoved: AmountChangeListener? = null
    private var onImageRemoved: AmountChangeListener? = null
    var ownedPaints: List<PaletteRef>? = null
    var onAddClicked: ActionCallback? = null
    var onDeleteClicked: ActionCallback? = null
    var onPreviewClicked: ItemClickListener? = null
    /**
     * Receives this card and the scroll view's two values, and returns the value handed back to
     * the scroll view; without it, the first value is returned unchanged.
     */
    var onScrollChanged: ((InstructionStepView, Int, Int) -> Int)? = null

    private var editable: Boolean = false
    /**
     * Ranges from 0 to the image count inclusive; a value equal to the count is an empty slot
     * where a new image can be added.
     */
    private var imageIndex: Int = 0

    override fun onBind() {
        // Binds the card background and the title to the current theme style.
        ActionStyleBinder(binding.cardView) { actionStyle ->
            binding.cardView.setCardBackgroundColor(actionStyle.background)
        }
        ViewStyleBinder(binding.headerLayout) { viewStyle -> viewStyle.primaryDark }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces the card to 93% of the parent's measured width, so a 1000 px parent gives a 930
        // px card; it assumes the parent is a View.
        val width: Int = ((parent as View).measuredWidth * 0.93f).toInt()
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    fun bind(
        instruction: Instruction?, recipe: Recipe, editable: Boolean, onChangedListener: DataChangedListener?,
        onIngredientRemoved: AmountChangeListener?, onImageRemoved: AmountChangeListener?) {
        this.instruction = instruction
        this.recipe = recipe
        this.editable = editable
        this.onChangedListener = onChangedListener
        this.onIngredientRemoved = onIngredientRemoved
        this.onImageRemoved = onImageRemoved
        // Must be called before any handler runs, since recipe is lateinit and refreshViews reads
        // it.
        refreshViews()
    }

    private fun refreshViews() {
        // Listeners are set again on every refresh, replacing the earlier ones, so they always use
        // the current state.
        binding.textView.setOnClickListener { onCommentClick() }
        binding.buttonOne.setOnClickListener { onNextImageClick() }
        binding.buttonTwo.setOnClickListener { onPrevImageClick() }
        binding.buttonThree.setOnClickListener { onAddColorClick() }
        binding.imageView.setOnClickListener { onImagePreviewClick() }
        binding.buttonFour.setOnClickListener { onDeletePhotoClick() }
        binding.buttonFive.setOnClickListener { onAddClicked?.dispose() }
        binding.layoutTwo.setOnClickListener { onAddClicked?.dispose() }
        binding.buttonSix.setOnClickListener { onDeleteClicked?.dispose() }
        binding.buttonSeven.setOnClickListener{
            val importer = ImageImporter(ContextHelper.get(this))
            importer.startCameraCapture { image -> setStepPreviewImage(image) }
        }
        binding.buttonEight.setOnClickListener {
            val importer = ImageImporter(ContextHelper.get(this))
            importer.pickImageWithCrop { image -> setStepPreviewImage(image) }
        }

        val count = instruction?.images?.size ?: 0
        // Clamps a stale index after the image list changed elsewhere; with 2 images, an index of
        // 5 becomes 2.
        imageIndex = max(0, min(count, imageIndex))

        binding.scrollView.onScrollChanged = { current, other -> onScrollChanged?.invoke(this, current, other) ?: current }

        // The placeholder area fires onAddClicked, the same as buttonFive.
        binding.layoutTwo.isVisible = instruction == null
        binding.buttonSeven.visibility = if (editable) View.VISIBLE else View.INVISIBLE
        binding.buttonEight.visibility = if (editable) View.VISIBLE else View.INVISIBLE
        binding.buttonFour.visibility = if (editable) View.VISIBLE else View.INVISIBLE
        // In read-only mode the pager stops at the last image; in edit mode it can go one past it,
        // to the empty slot.
        val adjust = if (!editable) 1 else 0

        binding.buttonOne.visibility =
            if (editable || (instruction?.images?.size ?: 0) > 1) View.VISIBLE else View.INVISIBLE
        binding.buttonTwo.visibility = binding.buttonOne.visibility

        // With 3 images, next stays enabled up to index 3 when editable, but only up to index 2
        // when read-only.
        binding.buttonOne.isEnabled = imageIndex < (instruction?.images?.size ?: 0) - adjust
        binding.buttonOne.alpha = if (binding.buttonOne.isEnabled) 1.0f else 0.5f

        binding.buttonTwo.isEnabled = imageIndex > 0
        binding.buttonTwo.alpha = if (binding.buttonTwo.isEnabled) 1.0f else 0.5f

        val showNumber = editable || recipe.instructions.size > 0
        binding.strokedTextOne.isVisible = showNumber
        binding.strokedTextTwo.visibility = binding.strokedTextOne.visibility
        // indexOf gives -1 when the step is not in the recipe, so the header then reads 0.
        binding.strokedTextOne.text = (recipe.instructions.indexOf(instruction) + 1).toString()

        binding.buttonSix.isVisible = editable
        binding.buttonThree.isVisible = editable

        // Clears the image when the index points at the empty slot or the step has no images.
        instruction?.images?.getOrNull(imageIndex)?.imageUri?.let { Glide.with(this).load(it).into(binding.imageView) }
            ?: binding.imageView.setImageDrawable(null)

        // Only the first comment is shown or edited; the placeholder hint appears only while
        // editing an empty comment.
        val comment: String = instruction?.comments?.getOrNull(0)?.text.orEmpty().trim()
        binding.textView.text =
            if (editable && comment.isEmpty()) resources.getString(R.string.info_click_to_add_comment)
            else comment
        ViewStyler.style(binding.textView)

        binding.layoutThree.isVisible = editable || instruction?.images.isNullOrEmpty() == false

        // Plain product colors go to the prime list; mixes and colors without a product go to the mix list.
        val baseColors = ArrayList<Ingredient>()
        val mixedColors = ArrayList<Ingredient>()
        // Ingredients with no color appear in neither list.
        instruction?.ingredients?.forEach { ingredient ->
            val ref = ingredient.color ?: return@forEach
            val entry = ref.entry
            if (ref.product != null && entry?.mix?.components.isNullOrEmpty()) {
                baseColors.add(ingredient)
            } else {
                mixedColors.add(ingredient)
            }
        }
        // Editing turns the options action into removal; read-only turns it into the owned-list
        // context menu.
        val primeAdapter = IngredientAdapter(ContextHelper.get(this), binding.linearLayoutTwo, baseColors).apply {
            setOwnedItems(InventoryHolder.stashRefAdder.getOrCreateStash().items)
            setWishlistItems(PaletteRepository.stashRefAdder.getOrCreateStash().items)
            if (editable) {
                setOptionsListener { _, color -> removeIngredientByColor(color as PaletteRef, baseColors, this) }
            } else {
                setOptionsClickedListener { v, color -> onPaletteTap(v, color as PaletteRef) }
            }
        }
        primeAdapter.rebuild()

        val mixAdapter = IngredientPaintAdapter(ContextHelper.get(this), binding.linearLayoutThree, mixedColors).apply {
            setOwnedPaints(InventoryHolder.stashRefAdder.getOrCreateStash().items)
            if (editable) {
                setOnAddListener { _, color -> removeIngredientByColor(color, mixedColors, this) }
                // The header action opens the palette editor for the mix ingredient's color.
                setHeaderAdapter(ItemClickListener { _, ing -> removeMixIngredient(this, ing as Ingredient) })
            } else {
                setOnOptionsListener { v, color -> onPaletteTap(v, color) }
            }
        }
        mixAdapter.rebuild()
    }

    private fun removeIngredientByColor(color: PaletteRef, from: MutableList<Ingredient>, adapter: ContainerListAdapter) {
        // Matches the exact PaletteRef instance, not an equal one, and removes only the first such
        // ingredient.
        val target = instruction?.ingredients?.firstOrNull { it.color === color } ?: return
        instruction?.ingredients?.remove(target)
        from.remove(target)
        adapter.rebuild()
        onIngredientRemoved?.onRemoved(target)
    }

    /**
     * Nothing is removed here: the editor opens on the color, and both its change and save
     * callbacks rebuild the list and notify the host.
     */
    private fun removeMixIngredient(adapter: ContainerListAdapter, ingredient: Ingredient) {
        val color = ingredient.color ?: return
        val dlg = PaletteEditFragment()
        dlg.setDataChangedListener {
            adapter.rebuild()
            onChangedListener?.onDataChanged()
        }
        dlg.setSaveListener {
            adapter.rebuild()
            onChangedListener?.onDataChanged()
        }
        dlg.show(ContextHelper.get(this), color, true)
    }

    /**
     * Offers two actions: add the color to the owned stash, or remove the matching owned item.
     */
    private fun onPaletteTap(anchor: View?, color: PaletteRef) {
        if (anchor == null) return
        val menu = ContextMenuBuilder(context)
        menu.addItem(resources.getString(R.string.info_add_to_owned), R.drawable.ic_add_24dp) {
            // The stash update runs as a task, and the refresh is posted back to the view
            // afterwards; the toast shows at once, without waiting for the task.
            TaskRunner.launchTask {
                InventoryHolder.stashRefAdder.addRef(color, 1)
                post{refreshViews()}
            }
            ToastUtils.showToastRes(R.string.info_added_to_owned, ContextHelper.get(this), 1)
        }.addItem(resources.getString(R.string.info_remove_from_owned), R.drawable.ic_archive_24dp) {
            val stash = InventoryHolder.stashRefAdder.getOrCreateStash()
            // Matches by product uuid or by entry uuid; a null uuid never counts as a match, so
            // items without ids are never removed.
            stash.items.firstOrNull {
                (it.paletteRef?.product?.uuid != null && it.paletteRef?.product?.uuid == color.product?.uuid) ||
                    (it.paletteRef?.entry?.uuid != null && it.paletteRef?.entry?.uuid == color.entry?.uuid)
            }?.let { owned ->
                stash.removeItem(owned)
                // The item leaves the in-memory stash at once and is deleted from storage in a
                // task, so the refresh sees the new stash right away.
                TaskRunner.launchTask { RealmStorage.delete(owned) }
                refreshViews()
            }
            ToastUtils.showToastRes(R.string.info_removed_from_owned, ContextHelper.get(this), 1)
        }.show(anchor, ContextHelper.get(this))
    }

    fun onAddColorClick() {
        // The picker allows several colors at once; its selection handler is set up in
        // setPickSelectorDlgListeners.
        val dlg = SubstitutePickerFragment()
        setPickSelectorDlgListeners(dlg)
        dlg.show(ContextHelper.get(this), 191)
    }

    fun onCommentClick() {
        // Read-only cards ignore comment taps.
        if (!editable) return
        val dlg = NameDialogFragment()
        setEditTextDlgListeners(dlg)
        dlg.show(ContextHelper.get(this), instruction?.comments?.getOrNull(0)?.text.orEmpty())
    }

    fun onDeletePhotoClick() {
        // Does nothing at the empty slot. The files are deleted and the host is told before the
        // image leaves the list. With 3 images at index 2, the list shrinks to 2 and the index
        // stays 2, the new empty slot.
        instruction?.images?.getOrNull(imageIndex)?.let {
            it.deleteFiles()
            onImageRemoved?.onRemoved(it)
            instruction?.images?.removeAt(imageIndex)
            imageIndex = max(0, min(instruction?.images?.size ?: 0, imageIndex))
        }
        refreshViews()
    }

    fun onNextImageClick() {
        // Uses the same limit as the next button's enabled state in refreshViews, so a disabled
        // button never moves the index.
        val shift = if (!editable) 1 else 0
        if (imageIndex < (instruction?.images?.size ?: 0) - shift) {
            imageIndex++
            refreshViews()
        }
    }

    fun onPrevImageClick() {
        if (imageIndex > 0) {
            imageIndex--
            refreshViews()
        }
    }

    /**
     * Overwrites the first comment or adds a new one. It sets the text directly instead of calling
     * refreshViews, so no hint is shown here.
     */
    private fun applyCommentText(text: String?) {
        val comments = instruction?.comments
        if (comments?.isNotEmpty() == true) {
            comments.getOrNull(0)?.text = text.orEmpty()
        } else {
            instruction?.comments?.add(Comment(text!!))
        }
        binding.textView.text =  text
        onChangedListener?.onDataChanged()
    }

    fun onImagePreviewClick() {
        // Falls back to the image picker when the index is on the empty slot or no preview
        // listener is set.
        val current = instruction?.images?.getOrNull(imageIndex)
        if (current != null && onPreviewClicked != null) {
            onPreviewClicked?.onItemClick(binding.imageView, current)
        } else {
            val importer = ImageImporter(ContextHelper.get(this))
            importer.pickImageWithCrop { image -> setStepPreviewImage(image) }
        }
    }

    private fun setEditTextDlgListeners(dlg: NameDialogFragment)  {
        dlg.listener = SelectionListener { text ->
            applyCommentText(text)
        }
    }

    /**
     * The refs are added first, then the card refreshes, the dialog closes and the host is
     * notified; isEditing is read from the dialog before it is dismissed.
     */
    private fun setPickSelectorDlgListeners(dlg: SubstitutePickerFragment) {
        dlg.setMultiSelect(true)
        dlg.setOnPaintsSelected { refs ->
            instruction?.addRefs(refs, dlg.isEditing)
            refreshViews()
            dlg.dismiss()
            onChangedListener?.onDataChanged()
        }
    }

    fun scrollLater(y: Int) {
        // Posting the scroll lets it run after the pending layout pass.
        post {
            binding.scrollView.scrollTo(0, y)
        }
    }

    /**
     * Puts the image at the current step image index, deleting the files of the image it replaces.
     */
    private fun setStepPreviewImage(image: Image?) {
        if (image == null) return

        // The step keeps its place in the list: at index 1 of 3 images, the old image is deleted
        // and removed, and the new one goes back in at index 1. At the empty slot, where the index
        // equals the count, nothing is removed and the image is added at the end.
        instruction?.images?.let { images ->
            imageIndex = max(0, min(images.size, imageIndex))
            val current = images.getOrNull(imageIndex)

            if (current != null) {
                current.deleteFiles()
                images.removeAt(imageIndex)
                onImageRemoved?.onRemoved(current)
            }
            // Next is enabled directly, since this method does not call refreshViews and the list
            // has just grown or kept its size.
            binding.buttonOne.isEnabled = true
            binding.buttonOne.alpha = 1f
            images.add(imageIndex, image)
            binding.imageView.visibility = View.VISIBLE
        }
        onChangedListener?.onDataChanged()

        // The host is notified before the new image is loaded.
        image.imageUri?.let { Glide.with(this).load(it).into(binding.imageView) }
            ?: binding.imageView.setImageDrawable(null)
    }
}
