/*
 * Activity that shows, creates and edits a recipe with a preview image and a pager of instruction
 * steps, and can upload it. onCreate stores any shared images or text from the launching intent.
 * onSetupComplete waits for RealmStorage, then resolves the recipe from the local store, a
 * download, shared images or a blank new one, refreshes the views, applies shared text and binds
 * the buttons last. Most edits change the in-memory recipe first and then launch a RealmStorage
 * store or delete on AppScope without waiting for it. The editMode flag decides menu items, button
 * visibility and whether images may be replaced. Uploads run UploadCoroutine, which reports back
 * through onProgress and onImportError.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.fenmevik.firestart.storage.RealmStorage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.ToolbarDrawerView
import de.garbelio.trackmytime.view.items.InstructionStepView
import app.dialogs.CredentialsDialog
import app.listeners.SelectionListener
import app.dialogs.ImagePickerSheet
import app.dialogs.ProgressDialog
import app.dialogs.RunTaskDialog
import app.dialogs.TextInputDialog
import style.ActionStyleBinder
import style.ViewStyleBinder
import app.ui.ActivityProvider
import app.ui.ImageImporter
import app.ui.ImageZoomer
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.WebClient
import app.api.WebDtoMapper
import app.adapter.InstructionAdapter
import app.databinding.PagerBinding as ActivityRecipeBinding
import app.cleanup.ThemeManager
import app.util.logTag
import files.FileLocations
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import kotlin.jvm.internal.Ref
import imaging.ImageFiles

/**
 * Binds PagerBinding, under the name ActivityRecipeBinding, to the activity_recipe layout; every
 * view access goes through binding.
 */
class RecipeActivity : BaseActivity<ActivityRecipeBinding>(R.layout.activity_recipe) {

    companion object

    /**
     * Web API used by loadRemoteRecipe (getRecipe), importWebRecipe and uploadRecipe (editRecipe).
     */
    val loader = WebClient.getApi()

    /**
     * Null until onSetupComplete or loadRemoteRecipe assigns it; the many recipe?. calls make
     * edits do nothing while it is null.
     */
    private var recipe: Recipe? = null

    /**
     * Taken from the "recipeId" extra, from saved state, or from onNewIntent while not editing;
     * onSetupComplete looks the recipe up by it.
     */
    private var recipeUuid: String? = null
    /**
     * Controls menu items, button visibility, adapter footers and image edit callbacks. It becomes
     * true for a new recipe, in toggleEditMode, or after a successful uploadRecipe, and nothing
     * here sets it back to false.
     */
    private var editMode = false
    /**
     * True while a preview pick or capture is pending; setPreviewImage clears it. It is kept
     * across recreation.
     */
    private var pickingPreview = false
    private var pickingStepPreview = false

    /**
     * Share payloads from the launching intent, used once by onSetupComplete and then nulled.
     */
    private var sharedText: String? = null
    private var sharedUris: List<Uri>? = null
    private var instructionsAdapter: InstructionAdapter? = null
    private var imageExpander: ImageZoomer? = null
    /**
     * Once set, confirmSave reuses it and skips the credentials dialog. It holds the password
     * field of the last confirmed credentials.
     */
    private var pendingName: String? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Four buttons stay disabled until setPreviewImage re-enables them, either at once for a
     * cancelled pick or through ImageLoadListener after Glide finishes. The fourth button is not
     * disabled here.
     */
    private fun pickPreviewImage() {
        binding.leftButton.isEnabled = false
        binding.rightButton.isEnabled = false
        binding.thirdButton.isEnabled = false
        binding.fifthButton.isEnabled = false
        pickingPreview = true
        ImageImporter(this).pickImageWithCrop {
            setPreviewImage(it)
        }
    }

    /**
     * With a preview and a zoomer, the preview opens enlarged, and edits are accepted only in edit
     * mode. With no preview, a tap starts an image pick instead, in any mode.
     */
    private fun showPreview() {
        val preview = recipe?.preview
        if (preview != null) {
            binding.imageViewer.onImageEdited = if (editMode) this::onPreviewEdited else null
            val expander = imageExpander
            if (expander != null) {
                expander.open(binding.imageView, preview)
                return
            }
        }
        pickPreviewImage()
    }

    private fun onPreviewEdited(oldImage: Image, newImage: Image) {
        setPreviewImage(newImage)
    }

    /**
     * ensureComments always returns true, so only checkNameAndPreview can block the save. The
     * store is launched but not awaited before the result carrying the recipe uuid is set and the
     * activity finishes.
     */
    private fun saveRecipe() {
        if (ensureComments() && checkNameAndPreview()) {
            AppScope.launch {
                RealmStorage.store(recipe)
            }
            val data = Intent().putExtra("recipeId", recipe?.uuid)
            setResult(RESULT_FIRST_USER, data)
            finish()
        }
    }

    private fun capturePreviewImage() {
        binding.leftButton.isEnabled = false
        binding.rightButton.isEnabled = false
        binding.thirdButton.isEnabled = false
        binding.fifthButton.isEnabled = false
        pickingPreview = true
        ImageImporter(this).startCameraCapture {
            setPreviewImage(it)
        }
    }

    /**
     * Auto-dismiss is set at once, while the dismiss and the message wait for the activity's own
     * coroutine and happen only while it is alive. An empty text closes the progress dialog
     * without showing a message.
     */
    private fun showDialogMessage(text: String) {
        progressDialog?.isAutoDismiss = true
        launch {
            if (isAlive()) {
                progressDialog?.dismiss()
                if (text.isNotEmpty()) {
                    AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(text)
                        .create().show()
                }
            }
        }
    }

    /**
     * The checks run in order: name and preview first, then at most one image per step. A step
     * holding two images stops here with a message. After that, the name is taken from pendingName
     * or asked for.
     */
    private fun confirmSave() {
        if (!checkNameAndPreview()) return
        val instructions = recipe?.instructions
        if (instructions != null && instructions.any { it.images.size > 1 }) {
            AlertDialog.Builder(this, ThemeManager.dialogTheme).setMessage(getString(R.string.message_info_only_one_photo_is_allowed_per_step))
                .create().show()
            return
        }
        val currentRecipe = recipe ?: return

        val name = pendingName
        if (name != null) {
            progressDialog = ProgressDialog()
            progressDialog!!.show(this)
            persistRecipe(currentRecipe, name)
            return
        }

        val dlg = CredentialsDialog()
        dlg.passwordHint = getString(R.string.hint_name_want)
        dlg.hideMeta()
        // pendingName takes the password even when it is null, so a null entry leaves the next
        // save asking again and starts no upload.
        dlg.onConfirm = SelectionListener { credentials ->
            pendingName = credentials.password
            credentials.password?.let {
                progressDialog = ProgressDialog()
                progressDialog!!.show(this)
                persistRecipe(currentRecipe, it)
            }
        }
        dlg.show(this)
    }

    /**
     * The overall percentage uses integer division: 3 of 4 pictures gives 75. On the last picture
     * the progress dialog closes and the success message is shown. The third argument goes to
     * updateProgress as its first argument.
     */
    private fun reportProgress(progress: Int, max: Int, id: Int) {
        if (progress == max) progressDialog?.isAutoDismiss = true
        launch {
            if (isAlive()) {
                val percentage = progress * 100 / max
                progressDialog?.updateProgress(id, percentage)
                if (progress == max) {
                    progressDialog?.dismiss()
                    AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(R.string.message_upload_successful)
                        .create().show()
                }
            }
        }
    }

    /** An upload error, as UploadCoroutine reports it. */
    fun onImportError(message: String) = showDialogMessage(message)

    /** Upload progress, as UploadCoroutine reports it: pictures received, pictures expected, percent of the current one. */
    fun onProgress(received: Int, expected: Int, percent: Int) = reportProgress(received, expected, percent)

    /**
     * The upload runs on the IO dispatcher and receives that block's CoroutineScope. Success is
     * reported by UploadCoroutine through onProgress, so only a thrown exception is handled here,
     * by closing the dialog and showing the could-not-upload message.
     */
    private fun persistRecipe(recipe: Recipe, userName: String) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    UploadCoroutine(recipe, userName, this@RecipeActivity)(this)
                }
            } catch (e: Exception) {
                progressDialog?.isAutoDismiss = true
                if (isAlive()) {
                    progressDialog?.dismiss()
                    AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(R.string.message_could_not_upload)
                        .create().show()
                }
            }
        }
    }

    /**
     * Builds the adapter only once unless force is true. Every listener captures the recipe that
     * was current at build time, so after the recipe object changes the adapter must be rebuilt
     * with force, as onSetupComplete does.
     */
    private fun refreshInstructions(force: Boolean = false) {
        if (binding.pagerView.adapter == null || force) {
            val recipe = recipe ?: return
            val sinstructionsAdapter = InstructionAdapter(this, recipe.instructions, recipe)
            sinstructionsAdapter.setOnEditListener {
                AppScope.launch { RealmStorage.store(recipe) }
            }
            // A removed footer image is deleted from storage only; this listener does not touch
            // the recipe's lists.
            sinstructionsAdapter.setOnFooterListener { image ->
                AppScope.launch { RealmStorage.delete(image as Image) }
            }
            sinstructionsAdapter.setOnDeleteListener { removeInstruction(recipe, sinstructionsAdapter, it as Instruction) }
            // A checked ingredient is deleted from storage.
            sinstructionsAdapter.setOnCheckedListener { ingredient ->
                AppScope.launch { RealmStorage.delete(ingredient as Ingredient) }
            }
            sinstructionsAdapter.setOnScrollListener { view, position, offset ->
                adjustImageHeight(sinstructionsAdapter, view, position, offset)
            }
            sinstructionsAdapter.setOnAddListener { addInstruction(recipe, sinstructionsAdapter) }
            // Image replacement through the viewer is allowed only in edit mode; otherwise the
            // callback is cleared so an earlier edit handler cannot fire.
            sinstructionsAdapter.setOnPreviewListener { v, image ->
                binding.imageViewer.onImageEdited = (
                    if (editMode) { old, new -> replaceImage(recipe, sinstructionsAdapter, old, new) } else null
                )
                imageExpander?.open(v, image as Image)
            }
            instructionsAdapter = sinstructionsAdapter
            binding.pagerView.adapter = sinstructionsAdapter
        }
    }

    /**
     * Appends a blank step, redraws, then persists the whole recipe.
     */
    private fun addInstruction(srecipe: Recipe, sinstructionsAdapter: InstructionAdapter) {
        srecipe.instructions.add(Instruction())
        sinstructionsAdapter.notifyDataSetChanged()
        AppScope.launch { RealmStorage.store(srecipe) }
    }

    /**
     * Removes the step from the list, deletes it from storage and redraws the pager.
     */
    private fun removeInstruction(
        srecipe: Recipe,
        sinstructionsAdapter: InstructionAdapter,
        it: Instruction
    ) {
        srecipe.instructions.remove(it)
        AppScope.launch { RealmStorage.delete(it) }
        sinstructionsAdapter.notifyDataSetChanged()
    }

    /**
     * The header image height is 200dp minus the scroll offset, held between 100dp and 200dp. At
     * density 2 with offset 150 px it becomes 400 − 150 = 250 px, and an offset of 300 or more
     * stays at 200 px. The position is returned unchanged.
     */
    private fun adjustImageHeight(
        sinstructionsAdapter: InstructionAdapter,
        view: InstructionStepView,
        position: Int,
        offset: Int
    ): Int {
        // Shrink image during scroll
        val d = resources.displayMetrics.density
        val maxImageHeight = 200 * d
        val imageView = binding.imageView
        imageView.layoutParams.height = min(max(100 * d, maxImageHeight - offset), maxImageHeight).toInt()
        imageView.requestLayout()
        sinstructionsAdapter.syncScrollPosition(offset, view)
        return position
    }

    private fun replaceImage(srecipe: Recipe, sinstructionsAdapter: InstructionAdapter, old: Image, image: Image) {
        // Only the first step holding the old image is changed. The new image takes the old
        // image's index, replacing it.
        val inst = srecipe.instructions.firstOrNull { it.images.contains(old) }
        if (inst != null) {
            val idx = inst.images.indexOf(old)
            if (idx >= 0) {
                inst.images[idx] = image
                AppScope.launch { RealmStorage.store(srecipe) }
                sinstructionsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the first failing check shows a dialog; the name is checked before the preview.
     */
    private fun checkNameAndPreview(): Boolean {
        if (recipe?.name.isNullOrEmpty()) {
            AlertDialog.Builder(this, ThemeManager.dialogTheme).setMessage(getString(R.string.message_you_have_to_provide_a_name_for_your))
                .create().show()
            return false
        }
        if (recipe?.preview == null) {
            AlertDialog.Builder(this, ThemeManager.dialogTheme).setMessage(getString(R.string.message_you_should_provide_an_image_for))
                .create().show()
            return false
        }
        return true
    }

    /**
     * A null image means the pick was cancelled, so only the buttons are re-enabled. Otherwise the
     * new preview is stored before the old one is deleted, in the same coroutine. The buttons come
     * back from ImageLoadListener once Glide finishes, or at once when there is no URI.
     */
    private fun setPreviewImage(image: Image?) {
        pickingPreview = false
        if (image == null) {
            setButtonsEnabled()
            return
        }
        val oldPreview = recipe?.preview
        recipe?.preview = image
        AppScope.launch {
            RealmStorage.store(recipe)
            RealmStorage.delete(oldPreview)
        }
        try {
            recipe?.preview?.imageUri?.let { uri ->
                Glide.with(this).load(uri).listener(ImageLoadListener()).into(binding.imageView)
            } ?: run {
                binding.imageView.setImageDrawable(null)
                setButtonsEnabled()
            }
        } catch (e: Exception) {
            Log.d(logTag, e.message, e)
        }
    }

    /**
     * Gives each step with no comments one empty comment; existing comments are left as they are.
     * It always returns true.
     */
    private fun ensureComments(): Boolean {
        recipe?.instructions?.forEach { i ->
            if (i.comments.isEmpty()) i.comments.add(Comment(""))
        }
        return true
    }

    internal suspend fun importUris(localUris: List<Uri>, recipe: Recipe? = this.recipe) {
        // always copy first image as preview if no preview exists
        if (recipe?.preview == null) {
            val uri = localUris.getOrNull(0)
            if (uri != null) {
                // The preview copy gets a random name in the thumbnails folder under the app root,
                // so repeated imports do not overwrite each other.
                val previewPath = FileLocations.pathOf(FileLocations.root(this)) + "thumbnails/" + UUID.randomUUID() + ".jpg"
                val file = File(previewPath)
                withContext(Dispatchers.IO) {
                    contentResolver.openInputStream(uri)?.use { input ->
                        file.outputStream().use { output -> input.copyTo(output) }
                    }
                    recipe?.preview = Image(Uri.fromFile(file))
                }
            }
        }

        // The images target the page currently shown, never an index below 0.
        var previewStep = max(0, binding.pagerView.currentItem)
        val images = recipe?.instructions?.getOrNull(previewStep)?.images
        // the images only go into a step that has none yet
        if (images.isNullOrEmpty()) {
            // A blank step is appended when the target index is at or past the end of the list,
            // so the first image always finds a step.
            if ((recipe?.instructions?.size ?: 0) <= previewStep)
                recipe?.instructions?.add(Instruction())
            val startId = previewStep
            // Each URI fills its own step, and new blank steps are inserted right after the first
            // target. Example: one empty step, page 0, three URIs: step 0 gets the first, new
            // steps at 1 and 2 get the second and third. The first URI is also the source of the
            // preview copy above.
            for (uri in localUris) {
                if (previewStep > startId) recipe?.instructions?.add(previewStep, Instruction())
                recipe?.instructions?.getOrNull(previewStep)?.images?.add(Image(uri))
                previewStep++
            }
            previewStep = startId
        } else {
            // The given files are deleted when they are refused, and the user is told by a toast
            // that the step already has images.
            withContext(Dispatchers.IO) {
                localUris.forEach { uri -> uri.path?.let { File(it).delete() } }
            }
            ToastUtils.show(R.string.message_step_has_images, ActivityProvider.get(this), 1)
        }

        // The whole recipe is stored, and the menu and views are refreshed whichever branch ran.
        AppScope.launch {
            RealmStorage.store(recipe)
        }
        invalidateOptionsMenu()
        refreshViews()
    }

    private suspend fun createRecipeFromUris(localUris: List<Uri>): Recipe {
        val newRecipe = Recipe()
        // The field is assigned before importUris runs, because that method reads
        // binding.pagerView while the new recipe is being filled.
        recipe = newRecipe
        // Every shared image is reduced to a thumbnail at most maxImageSize on each side; images
        // whose thumbnail fails are dropped.
        val ssize = ImagePickerSheet.maxImageSize
        val thumbnailUris = localUris.mapNotNull { uri -> ThumbnailLoader.createThumbnail(uri, this, ssize, ssize, false) }
        // The blank step lets importUris put the first image into step 0 rather than appending a
        // step.
        newRecipe.instructions.add(Instruction())
        importUris(thumbnailUris, newRecipe)
        AppScope.launch {
            RealmStorage.store(newRecipe)
        }
        return newRecipe
    }

    /**
     * Outside edit mode only the fifth button is hidden here; the other buttons keep whatever
     * visibility they already had. The title falls back to a placeholder when there is no name.
     * The preview loads without ImageLoadListener, so the buttons are not re-enabled from here.
     */
    private fun refreshViews() {
        refreshInstructions()
        binding.pagerIndicator.attachTo(binding.pagerView)
        invalidateOptionsMenu()
        binding.fifthButton.visibility = if (editMode) View.VISIBLE else View.GONE
        if (editMode) {
            binding.leftButton.visibility = View.VISIBLE
            binding.rightButton.visibility = View.VISIBLE
            binding.thirdButton.visibility = View.VISIBLE
            binding.fourthButton.visibility = View.VISIBLE
            binding.fifthButton.visibility = View.VISIBLE
        }
        instructionsAdapter?.setFooterVisible(editMode)
        instructionsAdapter?.notifyDataSetChanged()
        binding.titleText.text = recipe?.name ?: resources.getString(R.string.title_name_it)
        recipe?.preview?.imageUri?.let { uri ->
            Glide.with(this).load(uri).into(binding.imageView)
        } ?: binding.imageView.setImageDrawable(null)
    }

    private fun setButtonsEnabled() {
        binding.leftButton.isEnabled = true
        binding.rightButton.isEnabled = true
        binding.thirdButton.isEnabled = true
        binding.fourthButton.isEnabled = true
        binding.fifthButton.isEnabled = true
    }

    /**
     * @return the currently visible instruction
     */
    private val currentInstruction: Instruction?
        get() = recipe?.instructions?.getOrNull(binding.pagerView.currentItem)

    /**
     * The old preview is captured before the field is cleared, so the delete targets the image
     * being removed.
     */
    private fun clearPreview() {
        val preview = recipe?.preview
        AppScope.launch {
            RealmStorage.delete(preview)
        }
        recipe?.preview = null
        refreshViews()
    }

    /**
     * Renaming is ignored outside edit mode or before a recipe exists.
     */
    private fun renameRecipe() {
        if (!editMode || recipe == null) return
        val dlg = TextInputDialog()
        bindRenameCallback(dlg)
        dlg.showDialog(this, recipe?.name ?: "")
    }

    /**
     * Shared with onResume so that a rename dialog restored after recreation calls back into this
     * activity.
     */
    private fun bindRenameCallback(dlg: TextInputDialog) {
        dlg.setListener { newName ->
            AppScope.launch { RealmStorage.store(recipe) }
            recipe?.name = newName
            binding.titleText.text = newName
        }
    }

    /**
     * The downloaded recipe is mapped and assigned on the IO dispatcher; it is not stored locally
     * here. hideLoading runs after success and after failure.
     */
    private fun loadRemoteRecipe(uuid: String) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    recipe = WebDtoMapper().toRecipe(loader.getRecipe(uuid))
                }
                if (isAlive()) refreshViews()
            } catch (e: Exception) {
                // a failed download is reported to the user
                if (isAlive()) {
                    AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(e.localizedMessage ?: e.toString())
                        .create().show()
                }
            }
            hideLoading()
        }
    }

    /**
     * Works only on uuids containing '_'. uploadRecipe fills a reference with the server's error
     * text, which is shown once the task dialog closes; a null error shows no message.
     */
    private fun importRecipe(userName: String, dialog: RunTaskDialog) {
        launch {
            try {
                val currentRecipe = recipe ?: return@launch
                val uuid = currentRecipe.uuid
                if (uuid == null || !uuid.contains('_')) return@launch
                var message: String? = null
                withContext(Dispatchers.IO) {
                    message = Ref.ObjectRef<String?>().also { uploadRecipe(userName, it) }.element
                }
                dialog.close()
                if (isAlive()) {
                    refreshViews()
                    val text = message
                    if (text != null) {
                        AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(text)
                            .create().show()
                    }
                }
            } catch (e: Exception) {
                dialog.close()
                if (isAlive()) {
                    AlertDialog.Builder(this@RecipeActivity, ThemeManager.dialogTheme).setMessage(R.string.message_could_not_upload)
                        .create().show()
                }
            }
        }
    }

    /**
     * The "recipeId" extra names the recipe to open; with no extra, onSetupComplete creates a new
     * recipe.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        recipeUuid = intent.extras?.getString("recipeId")
    }

    /**
     * The toolbar title is "create" in edit mode without an id, "edit" in edit mode with one, and
     * "show" otherwise.
     */
    override fun setupViews() {
        super.setupViews()
        showMenu(R.menu.menu_recipe)
        val titleView = ToolbarDrawerView.attach(this, binding.drawerLayout).findView(R.id.toolbarTitle) as TextView?
        if (editMode && recipeUuid == null) titleView?.setText(R.string.button_text_create_recipe) else if (editMode) titleView?.setText(R.string.button_text_edit_recipe) else titleView?.setText(
            R.string.title_show_recipe
        )

        val navLists = binding.navList
        setupNavLists(navLists.navDocList, navLists.navColorList, navLists.navMiscList)

        imageExpander = ImageZoomer(this, binding.frameLayout, binding.imageViewer)
        // The save button's background is drawn as a rectangle in the style's accent color.
        ActionStyleBinder(binding.fifthButton) { style ->
            binding.fifthButton.background = top.defaults.drawabletoolbox.DrawableBuilder().rectangle().solidColor(style.accent).build()
        }
        ViewStyleBinder(binding.relativeLayout) { style -> style.textColor }
    }

    override fun onSetupComplete() {
        launch {
            showLoading()
            withContext(Dispatchers.IO) { RealmStorage.awaitReady() }

            val previousRecipe = recipe
            // A recipe already in memory is dropped when its uuid differs from recipeUuid, but
            // only outside edit mode, so unsaved edits are kept.
            if (recipe?.uuid != recipeUuid && !editMode) {
                recipe = null
                binding.imageView.setImageDrawable(null)
            }

            val uuid = recipeUuid
            // The local store is tried first. If that fails, the download path takes over and this
            // coroutine stops after binding the click listeners.
            if (!uuid.isNullOrEmpty() && recipe == null) {
                recipe = withContext(Dispatchers.IO) { RealmStorage.getRecipe(uuid) }
                if (recipe == null) {
                    bindClickListeners()
                    loadRemoteRecipe(uuid)
                    return@launch
                }
            }

            // No id, or an empty one, starts a new recipe in edit mode, built from shared images
            // when there are any.
            if (recipe == null) {
                editMode = true
                invalidateOptionsMenu()
                val uris = sharedUris
                if (uris == null) {
                    recipe = Recipe()
                    recipe?.instructions?.add(Instruction())
                    AppScope.launch { RealmStorage.store(recipe) }
                } else {
                    recipe = createRecipeFromUris(uris)
                }
                sharedUris = null
            }
            // The adapter is rebuilt only when the recipe object changed, because its listeners
            // hold the recipe they were built with.
            if (previousRecipe != recipe)
                refreshInstructions(true)

            refreshViews()
            hideLoading()

            // Shared text is applied only after the views exist, so it lands on the step the pager
            // shows.
            val text = sharedText
            if (text != null) {
                sharedText = null
                setStepComment(text)
            }

            // The listeners are bound last, so taps made before setup finishes do nothing.
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        binding.imageView.setOnClickListener { showPreview() }
        binding.titleText.setOnClickListener { renameRecipe() }
        binding.fourthButton.setOnClickListener { renameRecipe() }
        binding.thirdButton.setOnClickListener { clearPreview() }
        binding.leftButton.setOnClickListener { capturePreviewImage() }
        binding.rightButton.setOnClickListener { pickPreviewImage() }
        binding.fifthButton.setOnClickListener { saveRecipe() }
    }

    /**
     * Overwrites the text of the current step's first comment or adds one. With no current step,
     * nothing changes but the recipe is still stored.
     */
    private fun setStepComment(text: String) {
        val comment = currentInstruction?.comments?.getOrNull(0)
        if (comment != null)
            comment.text = text
        else
            currentInstruction?.comments?.add(Comment(text))
        AppScope.launch {
            RealmStorage.store(recipe)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent for edit mode, and for the id when one was saved.
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("editMode")
            recipeUuid = savedInstanceState.getString("recipeUuid") ?: recipeUuid
        }
        // Image shares of one or many files and plain-text shares are kept for onSetupComplete;
        // other intents add nothing.
        if (intent?.action == Intent.ACTION_SEND_MULTIPLE && intent.type?.startsWith("image/") == true) {
            sharedUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        } else if (intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true) {
            val sharedImageUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            if (sharedImageUri != null)
                sharedUris = listOf(sharedImageUri)
        } else if (intent?.action == Intent.ACTION_SEND) {
            if (intent.type?.startsWith("text/") == true) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
            }
        }

        // Back first closes an expanded image and finishes the activity only when the zoomer does
        // not consume the press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // an expanded image is closed first
                val imageViewer = imageExpander
                if (imageViewer != null && imageViewer.handleBack())
                    return
                this@RecipeActivity.finish()
            }
        })
    }

    /**
     * Save is visible only in edit mode and Edit only outside it; onCreateOptionsMenu applies the
     * same rule.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_save)?.isVisible = editMode
        menu.findItem(R.id.action_edit)?.isVisible = !editMode
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.action_save)?.isVisible = editMode
        menu.findItem(R.id.action_edit)?.isVisible = !editMode
        return result
    }

    /**
     * Returns true for every item, so any menu item is treated as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> toggleEditMode()
            R.id.action_save -> confirmSave()
        }
        return true
    }

    /**
     * Outside edit mode only the id changes, and shares are ignored. In edit mode shared images
     * become thumbnails imported into the current recipe, and shared text goes to the current
     * step.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!editMode) {
            val recipeId = intent.getStringExtra("recipeId")
            if (recipeId != null)
                recipeUuid = recipeId
            return
        }
        // Image shares are reduced to thumbnails of ImagePickerSheet.maxImageSize before importing.
        // URIs whose thumbnail fails are skipped.
        if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
            if (intent.type?.startsWith("image/") == true) {
                val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (imageUris != null) {
                    val ssize = ImagePickerSheet.maxImageSize
                    launch {
                        importUris(imageUris.mapNotNull { ThumbnailLoader.createThumbnail(it, this@RecipeActivity, ssize, ssize, false) })
                    }
                }
                return
            }
        }
        if (intent.action == Intent.ACTION_SEND) {
            if (intent.type?.startsWith("image/") == true) {
                val imageUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                if (imageUri != null) {
                    val ssize = ImagePickerSheet.maxImageSize
                    launch {
                        ThumbnailLoader.createThumbnail(imageUri, this@RecipeActivity, ssize, ssize, false)?.let {
                            importUris(listOf(it))
                        }
                    }
                }
                return
            }
        }
        if (intent.action == Intent.ACTION_SEND) {
            if (intent.type?.startsWith("text/") == true) {
                val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (sharedText != null)
                    setStepComment(sharedText)
            }
        }
    }

    override fun getDrawerLayout(): DrawerLayout =
        binding.drawerLayout

    /**
     * A uuid containing '_' first needs credentials and goes through the import path, where
     * uploadRecipe turns edit mode on after success. Otherwise edit mode is switched on and never
     * off.
     */
    fun toggleEditMode() {
        if (recipe?.uuid?.contains('_') == true) {
            val dlg = CredentialsDialog()
            dlg.passwordHint = getString(R.string.hint_required_for_processing)
            dlg.hideMeta()
            dlg.onConfirm = SelectionListener { credentials ->
                applyImportedName(credentials)
            }
            dlg.show(this)
            return
        }
        if (!editMode) {
            editMode = true
            invalidateOptionsMenu()
            refreshViews()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The picking flags, edit mode and recipe id are kept across recreation. The recipe itself
        // is reloaded from storage through recipeUuid.
        outState.putBoolean("editMode", editMode)
        outState.putString("recipeUuid", recipe?.uuid ?: recipeUuid)
        outState.putBoolean("pickingStepPreview", pickingStepPreview)
        outState.putBoolean("pickingPreview", pickingPreview)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only the picking flags are read here; edit mode and the id are restored in onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pickingPreview = savedInstanceState.getBoolean("pickingPreview")
        pickingStepPreview = savedInstanceState.getBoolean("pickingStepPreview")
    }

    /**
     * The password doubles as the user name for the import; a null password stops after
     * pendingName is set.
     */
    private fun applyImportedName(credentials: CredentialsDialog.Credentials) {
        pendingName = credentials.password
        val userName = credentials.password ?: return
        val dialog = RunTaskDialog()
        dialog.show(this)
        importRecipe(userName, dialog)
    }

    /**
     * Rebinds the callback of a rename dialog that is already showing, for example after
     * recreation.
     */
    override fun onResume() {
        super.onResume()
        showDialogOfClass(TextInputDialog::class.java, this::onRenameDialogShown)
    }

    private fun onRenameDialogShown(dlg: TextInputDialog) {
        bindRenameCallback(dlg)
    }

    /**
     * Re-enables the buttons after a preview load succeeds or fails; returning false lets Glide
     * still show the image or error.
     */
    private inner class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            setButtonsEnabled()
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any,
                                     target: Target<Drawable>, dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            setButtonsEnabled()
            return false
        }
    }

    private suspend fun saveCurrentRecipe() {
        RealmStorage.store(recipe)
    }

    /**
     * The preview changes only when ImageFiles.copyPreview reports success; otherwise the recipe
     * keeps its old preview.
     */
    private suspend fun setPreviewImage(uri: Uri, previewFile: File, recipe: Recipe?) {
        if (ImageFiles.copyPreview(uri, previewFile, this)) {
            recipe?.preview = Image(Uri.fromFile(previewFile))
        }

    }

    /**
     * Deletes the local file behind each URI's path; URIs without a path are skipped.
     */
    private suspend fun deleteTempFiles(addedImages: List<Uri>) {
        for (path in addedImages) {
            path.path?.let { File(it).delete() }
        }
    }

    private suspend fun saveRecipe(recipe: Recipe) {
        RealmStorage.store(recipe)
    }

    private suspend fun saveRecipeAgain(recipe: Recipe) {
        RealmStorage.store(recipe)
    }

    /**
     * Clears the inventory and returns whatever PaletteRepository.clear returns.
     */
    private suspend fun cleanupAction(): Any? {
        InventoryHolder.clear()
        return PaletteRepository.clear()
    }

    /**
     * Looks up one Recipe whose "uuid" field equals the given value, or null.
     */
    private suspend fun loadRecipeByUuid(uuid: String): Recipe? {
        return RealmStorage.query(
            Recipe::class,
            RealmStorage.QueryFilter("uuid", uuid),
        )
    }

    private suspend fun saveCurrentRecipeAlt() {
        RealmStorage.store(recipe)
    }

    /**
     * A null response leaves the current recipe unchanged.
     */
    private suspend fun importWebRecipe(url: String) {
        val webRecipe =
            loader.getRecipe(url) ?: return
        recipe = WebDtoMapper().toRecipe(webRecipe)
    }

    private suspend fun uploadRecipe(
        description: String,
        error: Ref.ObjectRef<String?>,
    ) {
        // the public id is the part of the uuid before the first '_'
        val publicId = recipe?.uuid?.split('_')?.getOrNull(0) ?: ""
        // A null result leaves the error reference untouched, so the caller shows nothing. For
        // uuid "abc_1" the id sent is "abc".
        val result = loader.editRecipe(publicId, description)
        result?.let {
            error.element = it.error
            if (error.element == null) {
                editMode = true
                invalidateOptionsMenu()
            }
        }
    }

    private suspend fun uploadImages(
        images: ArrayList<Uri>,
        size: Int,
    ) {
        // The return inside map leaves the whole function, so one failed thumbnail stops all of
        // them from being imported.
        val list = images.map { image ->
            ThumbnailLoader.createThumbnail(
                image,
                this, size, size, false
            )
                ?: return
        }
        importUris(list)
    }

    /**
     * Imports one image as a thumbnail of the given size; nothing happens when the thumbnail
     * fails.
     */
    suspend fun uploadImage(
        image: Uri,
        size: Int,
    ) {
        val img =
            ThumbnailLoader.createThumbnail(
                image,
                this, size, size, false
            )
                ?: return
        importUris(listOf(img))
    }
}
