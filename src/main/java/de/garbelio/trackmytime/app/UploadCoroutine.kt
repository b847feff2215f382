/*
 * Maps a recipe to its web model and swaps each preview name for a ".tmp" form, keeping the
 * originals. It then sends the model to the activity's loader. If a content id comes back, a
 * RecipeFileDownloader started with the original names reports errors and progress to the
 * activity.
 */
package de.garbelio.trackmytime.app

import android.util.Log
import app.api.WebModelMapper
import app.backup.RecipeFileDownloader
import de.garbelio.trackmytime.model.recipes.Recipe
import app.util.logTag
import kotlinx.coroutines.CoroutineScope
import util.toStringArray

class UploadCoroutine(
    private val recipe: Recipe, private val owner: String, private val activity: RecipeActivity
) {

    /**
     * uploads the recipe, then hands its preview images on
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val mapper = WebModelMapper()

        val webRecipe = mapper.mapRecipe(recipe, owner)

        // Recipe preview comes first, then steps in order: preview "a" and one step "b" give
        // ["a","b"] and send "a.tmp", "b.tmp".
        val previewNames = mutableListOf<String>()
        // collect the preview names of the recipe and of all steps
        webRecipe.previewName?.also {
            previewNames.add(it)
            webRecipe.previewName = "${it}.tmp" // use the temporary name
        }
        webRecipe.steps.forEach {
            it.previewName?.also { pname ->
                previewNames.add(pname)
                it.previewName = "${pname}.tmp" // use the temporary name
            }
        }

        // A null uuid compares as not true, so it is uploaded.
        val result = if (webRecipe.uuid?.contains("_") == true) {
            activity.loader.updateRecipe(webRecipe)
        } else {
            activity.loader.uploadRecipe(webRecipe)
        }

        // Logs an empty message when there is no result or no error.
        Log.d(scope.logTag(), result?.error ?: "")

        // No result or no content id means no downloader is started.
        result?.contentId?.also { contentId ->
            val stringList = previewNames.toStringArray()

            // finally pass the collected preview names to the downloader
            val downloader = RecipeFileDownloader(
                activity, owner, contentId
            ).apply {
                onError { reportStatus(activity, it) }
                onProgress { origin, total, progress -> reportProgress(activity, origin, total, progress) }
            }
            downloader.start(stringList)
        }
    }

    private fun reportStatus(activity: RecipeActivity, it: String) {
        activity.onImportError(it)
    }

    private fun reportProgress(activity: RecipeActivity, origin: Int, total: Int, i: Int) {
        // The activity takes total first and origin last.
        activity.onProgress(total, i, origin)
    }
}
