/*
 * Lists downloadable recipes and imports a chosen one together with its images. setupAdapter
 * fetches the list on the IO dispatcher and binds click handlers for opening a recipe, opening its
 * author and importing. An import fetches the full recipe, maps it and passes every instruction
 * image URI and the preview URI to the downloader. Each finished file is copied into the
 * thumbnails folder and its URI is rewritten. After the last image, the list entry is replaced and
 * the recipe is stored. The recipes list, adapter and progress dialog are shared across these
 * steps.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.adapter.RecipeDownloadAdapter
import app.api.WebClient
import app.api.WebDtoMapper
import app.backup.LocalBackupDownloader as ImageDownloader
import app.cleanup.ThemeManager
import app.databinding.GridDrawerBinding
import app.dialogs.ProgressDialog
import files.FileLocations
import files.StorageFiles
import de.garbelio.trackmytime.R
import app.cleanup.AppScope
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.ToolbarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class RecipeDownloadActivity : BaseActivity<GridDrawerBinding>(R.layout.activity_recipe_download) {

private val repository = WebClient.getApi()
private var adapter: RecipeDownloadAdapter? = null
private var recipes: MutableList<Recipe> = ArrayList()
/**
 * Created anew on each download click; later dismissed by showMessage or by the final progress
 * event.
 */
private var progress: ProgressDialog? = null

private fun importRecipe(recipe: Recipe) {
    launch {
        try {
            val webRecipe = withContext(Dispatchers.IO) {
                repository.getRecipe(recipe.uuid)
            } ?: run {
                showMessage(null)
                return@launch
            }
            if (webRecipe.error != null) {
                showMessage(webRecipe.error)
                return@launch
            }
            val newRecipe = withContext(Dispatchers.IO) {
                WebDtoMapper().toRecipe(webRecipe)
            }
            val images = ArrayList<String>()
            for (i in newRecipe.instructions) {
                images += i.images.mapNotNull { it.imageUri?.toString() }
            }
            // The preview URI is appended after all instruction image URIs.
            val imageArray = ArrayList(images)
            if (newRecipe.preview?.imageUri != null) {
                imageArray.add(newRecipe.preview?.imageUri.toString())
            }
            val downloader = ImageDownloader(this@RecipeDownloadActivity)
            downloader.onError {
                showMessage(null)
            }
            downloader.onProgress { current, max, percent, exportedFileName, downloadPath ->
                onImageDownloaded(recipe, newRecipe, current, max, percent, exportedFileName!!, downloadPath!!)
            }
            downloader.download(imageArray.toTypedArray())
        } catch (e: Exception) {
            showMessage(null)
        }
    }
}

private fun setupAdapter() {
    showLoading()
    launch {
        try {
            withContext(Dispatchers.IO) {
                // If the server returns null, recipes keeps its previous contents, which are empty
                // on first load, and the adapter is still built over it.
                val list = repository.getRecipes(0) ?: return@withContext
                recipes = WebDtoMapper().toRecipes(list).toMutableList()
            }
            adapter = RecipeDownloadAdapter(this@RecipeDownloadActivity, recipes)
            adapter?.setHeaderAdapter { _, t ->
                val recipe = t as Recipe
                val intent = Intent(this@RecipeDownloadActivity, RecipeActivity::class.java)
                intent.putExtra("recipeId", recipe.uuid)
                startActivity(intent)
            }
            adapter?.setOnDownloadClickListener { _, t ->
                val recipe = t as Recipe
                progress = ProgressDialog()
                progress?.show(this@RecipeDownloadActivity)
                importRecipe(recipe)
            }
            adapter?.setOnUserClickListener { _, t ->
                val user = t as User
                val intent = Intent(this@RecipeDownloadActivity, UserActivity::class.java)
                intent.putExtra("userId", user.uuid)
                startActivity(intent)
            }
            binding.gridView.adapter = adapter
        } catch (e: Exception) {
            showMessage(null)
        }
        // Runs after both success and failure, so the loading state always ends.
        onDataLoaded()
    }
}

private fun showMessage(message: String?) {
    launch {
        // The flag is set even when the activity is no longer alive and no dialog is shown.
        progress?.isAutoDismiss = true
        if (!isAlive()) {
            return@launch
        }
        progress?.dismiss()
        AlertDialog.Builder(
            this@RecipeDownloadActivity,
            ThemeManager.dialogTheme
        )
            .setMessage(message ?: getString(R.string.error_unkown))
            .create()
            .show()
    }
}

/**
 * Called once per progress event; returns false only when the copy into storage fails.
 */
private fun onImageDownloaded(
    requested: Recipe, newRecipe: Recipe, current: Int, max: Int,
    percent: Int, exportedFileName: String, downloadPath: String,
): Boolean {
    // Only completed files are moved; partial events skip straight to the progress update.
    if (percent == 100) {
        // MOVE A COPY TO MAIN STORAGE AFTER DOWNLOAD FINISHES
        val targetDirectory =
            File(FileLocations.pathOf(FileLocations.root(this)) + "thumbnails/")
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs()
        }
        val target =
            File(FileLocations.pathOf(FileLocations.root(this)) + "thumbnails/" + UUID.randomUUID() + ".jpg")
        val source = File(downloadPath)
        if (!StorageFiles.copy(source, target)) {
            showMessage(null)
            return false
        }

        // CHANGE FILEPATHS
        if (newRecipe.preview?.imageUri?.toString() == exportedFileName) {
            newRecipe.preview?.imageUri = Uri.fromFile(target)
        } else {
            for (i in newRecipe.instructions) {
                for (img in i.images) {
                    if (img.imageUri?.toString() == exportedFileName) {
                        img.imageUri = Uri.fromFile(target)
                    }
                }
            }
        }
        // The downloaded file is removed only after a successful copy.
        source.delete()

        // FINISHED EVERYTHING
        if (current == max) {
            progress?.isAutoDismiss = true
            // indexOf relies on equals; if the requested recipe is missing, the list stays
            // unchanged and the UI branch below calls refresh.
            val index = recipes.indexOf(requested)
            if (index >= 0) {
                recipes.removeAt(index)
                recipes.add(index, newRecipe)
            }
            // Storing runs through AppScope.launchTask rather than the activity's own launch.
            AppScope.launchTask {
                val storage = RealmStorage
                storage.store(newRecipe)
            }
        }
    }

    // UPDATE PROGRESS
    launch {
        if (!isAlive()) {
            return@launch
        }
        if (current != max || percent != 100) {
            // The second value is overall progress, computed with integer division; for example,
            // current 1 of max 3 gives 33.
            progress?.updateProgress(percent, 100 * current / max)
        } else {
            progress?.dismiss()
            // With the adapter already built, refresh here only notifies it and does not refetch.
            if (recipes.indexOf(requested) < 0) {
                refresh()
                return@launch
            }
            adapter?.notifyDataSetChanged()
        }
    }
    return true
}

override fun getDrawerLayout(): DrawerLayout {
    return binding.drawer
}

override fun setupDrawer() {
    super.setupDrawer()
    val toolbarView = ToolbarView.FACTORY.create(this, binding.drawer)
    val tvToolbarTitle = toolbarView.findView<TextView>(R.id.tv_toolbar_title)
    tvToolbarTitle?.setText(R.string.recipes)
    binding.navList.let { setupNavLists(it.navDocList, it.navColorList, it.navMiscList) }
}

override fun loadData() {
    refresh()
}

/**
 * The first call builds the adapter and loads from the server; later calls only redraw the
 * existing data.
 */
override fun refresh() {
    val adapter = adapter
    if (adapter != null) {
        adapter.notifyDataSetChanged()
    } else {
        setupAdapter()
    }
}

}
