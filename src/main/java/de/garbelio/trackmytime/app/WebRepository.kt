package de.garbelio.trackmytime.app

import app.api.WebApi
import app.api.WebDtoMapper
import app.api.WebModelMapper
import app.backup.ImageDownloader
import app.backup.RecipeFileDownloader
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.recipes.Recipe
import kotlinx.coroutines.suspendCancellableCoroutine
import upload.BaseFileDownloader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/*
 * What the screens ask of the web service beyond its single calls (WebApi): a shared paint set
 * fetched by its id, a paint set or a recipe shared together with its pictures, a downloaded
 * recipe taken over for editing.
 */

/** The shared paint set with this id, looked up page by page; null when the service has none. */
suspend fun WebApi.download(uuid: String): PaintSet? {
    var offset = 0
    while (true) {
        val page = getPaintSets(offset)
        if (page.isEmpty()) return null
        page.firstOrNull { it.uuid == uuid }?.let { return WebDtoMapper().toPaintSets(listOf(it)).firstOrNull() }
        offset += page.size
    }
}

/**
 * Shares the paint set (with the sharer's mail, if given) and then its pictures; onProgress gets
 * (pictures received, pictures expected, percent of the current one). An error answer is thrown.
 */
suspend fun WebApi.upload(set: PaintSet, mail: String?, onProgress: (Int, Int, Int) -> Unit) {
    val webSet = WebModelMapper().mapPaintSet(set).also { it.mail = mail }
    val response = uploadPaintSet(webSet)
    response.error?.let { throw IllegalStateException(it) }
    val contentId = response.contentId ?: throw IllegalStateException("No content id")
    sendFiles(ImageDownloader(MainApplication.app!!, response.password ?: "", "paintSet", contentId), webSet.previewUrls, onProgress)
}

/**
 * Shares the recipe under the owner's name (a new one, or an update of one shared before: its id
 * holds a "_"), then its pictures; errors go to onMessage.
 */
suspend fun WebApi.uploadRecipe(recipe: Recipe, owner: String, onProgress: (Int, Int, Int) -> Unit, onMessage: (String) -> Unit) {
    val webRecipe = WebModelMapper().mapRecipe(recipe, owner)
    // the pictures are announced under their temporary names, as the upload sends them
    val pictures = listOfNotNull(webRecipe.previewName) + webRecipe.steps.mapNotNull { it.previewName }
    webRecipe.previewName = webRecipe.previewName?.let { "$it.tmp" }
    webRecipe.steps.forEach { step -> step.previewName = step.previewName?.let { "$it.tmp" } }
    val response = if (webRecipe.uuid?.contains("_") == true) updateRecipe(webRecipe) else uploadRecipe(webRecipe)
    response.error?.let { return onMessage(it) }
    val contentId = response.contentId ?: return onMessage("No content id")
    try {
        sendFiles(RecipeFileDownloader(MainApplication.app!!, owner, contentId), pictures, onProgress)
    } catch (e: IllegalStateException) {
        onMessage(e.message ?: "")
    }
}

/**
 * Takes a downloaded recipe over for editing under the owner's name, which the service checks as
 * the recipe's password; the public id is the part of the uuid before the first "_". Returns the
 * service's error, or null.
 */
suspend fun WebApi.importRecipe(recipe: Recipe, owner: String): String? =
    editRecipe(recipe.uuid.split('_').getOrNull(0) ?: "", owner).error

/** Sends the files through the uploader's chain and waits until the last one is received. */
private suspend fun sendFiles(uploader: BaseFileDownloader, files: List<String>, onProgress: (Int, Int, Int) -> Unit) {
    if (files.isEmpty()) return onProgress(0, 0, 100)
    suspendCancellableCoroutine { continuation ->
        uploader.setOnError { message -> if (continuation.isActive) continuation.resumeWithException(IllegalStateException(message)) }
        uploader.setOnProgress { percent, received, expected ->
            onProgress(received, expected, percent)
            if (percent >= 100 && received >= expected && continuation.isActive) continuation.resume(Unit)
        }
        uploader.upload(files.toTypedArray())
    }
}
