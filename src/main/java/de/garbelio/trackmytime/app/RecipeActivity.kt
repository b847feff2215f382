package de.garbelio.trackmytime.app

import android.net.Uri
import app.api.WebDtoMapper
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.gallery.ThumbnailLoader
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.recipes.Recipe
import java.io.File
import kotlin.jvm.internal.Ref
import imaging.ImageFiles

class RecipeActivity {
    private suspend fun saveCurrentRecipe() {
        RealmStorage.store(recipe)
    }

    private suspend fun setPreviewImage(uri: Uri, previewFile: File, recipe: Recipe?) {
        // The preview is set only when the copy reports success, and a null recipe is skipped
        // without error.
        if (ImageFiles.copyPreview(uri, previewFile, this)) {
            recipe?.setPreview(Image(Uri.fromFile(previewFile)))
        }

    }

    private suspend fun deleteTempFiles(addedImages: List<Uri>) {
        for (path in addedImages) {
            // Uris with no path are skipped. A failed delete is ignored.
            path.path?.let { File(it).delete() }
        }
    }

    private suspend fun saveRecipe(recipe: Recipe) {
        RealmStorage.store(recipe)
    }

    private suspend fun saveRecipeAgain(recipe: Recipe) {
        RealmStorage.store(recipe)
    }

    private suspend fun cleanupAction(): Any? {
        InventoryHolder.clear()
        return PaletteRepository.clear()
    }

    private suspend fun loadRecipeByUuid(uuid: String): Recipe? {
        return RealmStorage.query(
            Recipe::class,
            RealmStorage.QueryFilter("uuid", uuid),
        )
    }

    private suspend fun saveCurrentRecipeAlt() {
        RealmStorage.store(recipe)
    }

    private suspend fun importWebRecipe(url: String) {
        // When the loader returns null, the current recipe stays as it was.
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
        val result = loader.editRecipe(publicId, description)
        result?.let {
            error.element = it.error
            // Edit mode and the options menu change only when the result carries no error. A null
            // result leaves error untouched.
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
        // The return inside the map leaves uploadImages itself, so one failed thumbnail means none
        // of the images are saved, not just that one skipped.
        val list = images.map { image ->
            ThumbnailLoader.createThumbnail(
                image,
                this, size, size, false
            )
                ?: return
        }
        saveImages(list)
    }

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
        saveImages(listOf(img))
    }
}
