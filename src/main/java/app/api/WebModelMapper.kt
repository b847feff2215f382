/*
 * Converts stored kit, recipe, paint-set, user and sprue models into the web request types,
 * building each nested object through small private helpers. Colour mixes and assemblies are
 * walked recursively, so the output depth follows the model's nesting. Most optional lists and
 * strings become null when empty so the field stays unset, while a few lists are kept empty. Only
 * the kit mapping reads extra data from RealmStorage, which is why it alone is a suspend function.
 */
package app.api

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.web.request.WebContainer
import de.garbelio.trackmytime.web.request.WebIngredient
import de.garbelio.trackmytime.web.request.WebKit
import de.garbelio.trackmytime.web.request.WebPaintSet
import de.garbelio.trackmytime.web.request.WebRecipe
import de.garbelio.trackmytime.web.request.WebStep
import de.garbelio.trackmytime.web.request.WebUser

class WebModelMapper {

    /**
     * Turns a comment into its text plus image list; a comment with no usable image yields a null
     * image list rather than an empty one.
     */
    private fun mapComment(it: Comment) = WebContainer.WebComment().also { webComment ->
        webComment.text = it.text
        // Unlike the other mappers, which keep only imageUri.path, comment images keep the whole
        // URI string, so scheme and host are preserved.
        webComment.images = it.images
                .filter { it.imageUri != null }
                .map { it.imageUri!!.toString() }
                .let { if (it.isEmpty()) null else it }
    }

    private fun mapColorComponent(component: ColorComponent) = WebIngredient().also { ingredient ->
        ingredient.argb = "%1\$08X".format(component.paletteRef?.displayColor ?: 0xFFFFFFFFU.toInt())
        ingredient.colorName = component.paletteRef?.displayName ?: ""
        ingredient.uuid = component.uuid
        ingredient.percent = component.amount.toInt()
        // Recurses through mapColorMixToIngredients back into this method, so a mix whose
        // components are themselves mixes produces nested ingredient lists.
        component.paletteRef?.entry?.let { ingredient.ingredients.addAll(mapColorMixToIngredients(it.mix)) }
        component.paletteRef?.product?.let { ingredient.productUuid = it.uuid }
    }

    /**
     * Unlike mapColorComponent, the paletteRef here is non-null, so no colour or name fallbacks
     * are needed and percent is left at the WebIngredient default.
     */
    private fun mapPaletteRef(it: PaletteRef) = WebIngredient().also { ingredient ->
        ingredient.argb = "%1\$08X".format(it.displayColor)
        ingredient.colorName = it.displayName
        ingredient.uuid = it.uuid
        it.entry?.let { entry -> ingredient.ingredients.addAll(mapColorMixToIngredients(entry.mix)) }
        // Substitutes are added only when present.
        if (!it.substitutes.isEmpty())
            // mapPaletteRefs calls back into this method, so substitutes of substitutes are mapped
            // too.
            ingredient.substitutes += mapPaletteRefs(it.substitutes)
        it.product?.let { product -> ingredient.productUuid = product.uuid }
    }

    /**
     * Recipe ingredients always report percent 100, whatever amount the model holds; the colour
     * fallback matches mapColorComponent.
     */
    private fun mapIngredient(it: Ingredient) = WebIngredient().also { ingredient ->
        ingredient.argb = "%1\$08X".format(it.color?.displayColor ?: 0xFFFFFFFFU.toInt())
        ingredient.colorName = it.color?.displayName ?: ""
        ingredient.uuid = it.uuid
        ingredient.percent = 100
        it.color?.entry?.let { entry -> ingredient.ingredients.addAll(mapColorMixToIngredients(entry.mix)) }
        it.color?.product?.let { product -> ingredient.productUuid = product.uuid }
    }

    /**
     * Recurses into subAssemblies, so the whole tree below this assembly is copied; each empty
     * collection becomes null instead of an empty list.
     */
    private fun mapAssembly(it: Assembly): WebKit.WebAssembly = WebKit.WebAssembly().also { id ->
        id.uuid = it.uuid
        id.name = it.name
        id.amount = it.amount
        id.isVariant = it.isVariant
        // isNullOrEmpty treats "" and null the same, so an empty part number is omitted rather
        // than sent as an empty string.
        id.partNumber = if(it.partNumber.isNullOrEmpty()) null else it.partNumber
        id.bits = it.bits.map { bit -> mapBit(bit) }.let { if (it.isEmpty()) null else it }
        id.assemblies =
            it.subAssemblies.map { sub -> mapAssembly(sub) }.let { if (it.isEmpty()) null else it }
        id.images = it.images.mapNotNull { img -> img.imageUri?.path }.let { if (it.isEmpty()) null else it }
        id.comments =
            it.comments.map { comment -> mapComment(comment) }.let { if (it.isEmpty()) null else it }
        // Null tag entries are dropped first, so a tag list holding only nulls also ends up null.
        id.tags = it.tags
            .filterNotNull()
            .toMutableList()
            .let {
                if (it.isEmpty()) null else it
            }
    }

    /**
     * bitRef carries only the referenced bit's uuid, not a mapped copy of that bit.
     */
    private fun mapBit(it: Bit) = WebKit.WebBit().also { id ->
        id.uuid = it.uuid
        id.name = it.name
        id.amount = it.amount
        id.bitRef = it.bitRef?.uuid
        id.partNr = if(it.partNumber.isNullOrEmpty()) null else it.partNumber
        id.images =
            it.images.mapNotNull { img -> img.imageUri?.path }.let { if (it.isEmpty()) null else it }
        id.comments = it.comments
            .map { comment -> mapComment(comment) }
            .let { if (it.isEmpty()) null else it }
        id.tags = it.tags
            .filterNotNull()
            .toMutableList()
            .let {
                if (it.isEmpty()) null else it
            }
    }

    /**
     * Copies only the reference size and source coordinates of a swatch into a WebLocation.
     */
    private fun mapSwatch(it: Swatch) = WebKit.WebLocation().also { swatch ->
        swatch.uuid = it.uuid
        swatch.refHeight = it.refHeight
        swatch.refWidth = it.refWidth
        swatch.srcX = it.srcX
        swatch.srcY = it.srcY
    }

    private fun mapInstruction(instruction: Instruction) = WebStep().apply {
        // Only the first comment and first image of an instruction are used; with no comments or
        // images the description or preview name is null.
        this.description = instruction.comments.getOrNull(0)?.text
        this.uuid = instruction.uuid
        this.previewName = instruction.images.getOrNull(0)?.imageUri?.path
        this.ingredients
            .addAll(mapIngredients(instruction.ingredients))
    }

    /**
     * A null mix returns an empty list instead of null, so callers can pass the result straight to
     * addAll.
     */
    private fun mapColorMixToIngredients(mix: ColorMix?): ArrayList<WebIngredient> = ArrayList<WebIngredient>().also {
        if (mix == null)
            return@also
        it.addAll(mix.components.map { component -> mapColorComponent(component) })
    }

    private fun mapIngredients(list: List<Ingredient>) = ArrayList<WebIngredient>().also {
        it.addAll(list.map { ingredient -> mapIngredient(ingredient) })
    }

    private fun mapPaletteRefs(list: List<PaletteRef>): ArrayList<WebIngredient> = ArrayList<WebIngredient>().also {
        it.addAll(list.map { it -> mapPaletteRef(it) })
    }

    private fun mapInstructions(list: List<Instruction>) = ArrayList<WebStep>().also {
        it.addAll(list.map { instruction -> mapInstruction(instruction) })
    }

    /**
     * Preview URLs are not converted to null when empty, so a set without images sends an empty
     * list.
     */
    fun mapPaintSet(set: PaintSet) = WebPaintSet().also {
        it.uuid = set.uuid
        it.name = set.name
        it.ingredients.addAll(mapPaletteRefs(set.paletteRefs))
        it.previewUrls = set.images.mapNotNull { it.imageUri?.path }
    }

    /**
     * The password is copied onto the result unchanged; a recipe without a user gets a null user
     * because mapUser returns null.
     */
    fun mapRecipe(model: Recipe, password: String): WebRecipe = WebRecipe().also {
        it.name = model.name
        it.uuid = model.uuid
        it.password = password
        it.previewName = model.preview?.imageUri?.path
        it.steps
            .addAll(mapInstructions(model.instructions))
        it.user = mapUser(model.user)
    }

    /**
     * Returns null for a null user; otherwise every field is copied, with the avatar reduced to
     * its URI path and the website to its string form.
     */
    fun mapUser(user: User?) = user?.let {
        WebUser().also {
            it.avatar = user.avatar?.imageUri?.path
            it.name = user.name
            it.nickname = user.nickname
            it.instagram = user.instagram
            it.website = user.website?.toString()
            it.uuid = user.uuid
        }
    }

    /**
     * Declared suspend, so it must be called from a coroutine or another suspend function.
     */
    suspend fun mapKit(kit: Kit) = WebKit().also { id ->
        id.uuid = kit.uuid
        id.name = kit.name
        id.amount = kit.amount
        // A null instructionsUrl and an empty string both map to null, so the field is omitted.
        id.instructionsUrl = kit.instructionsUrl?.toString()?.let { if (it.isEmpty()) null else it }
        id.manufacturer = if(kit.manufacturer.isNullOrEmpty()) null else kit.manufacturer
        id.releaseYear = kit.releaseYear
        id.sculptors = if(kit.sculptors.isNullOrEmpty()) null else kit.sculptors
        id.bits =
            kit.bits.map { bit -> mapBit(bit) }.let { if (it.isEmpty()) null else it }
        id.assemblies = kit.assemblies.map { assembly -> mapAssembly(assembly) }.let { if (it.isEmpty()) null else it }
        id.images = kit.images.mapNotNull { img -> img.imageUri?.path }.let { if (it.isEmpty()) null else it }
        id.comments =
            kit.comments.map { comment -> mapComment(comment) }.let { if (it.isEmpty()) null else it }
        id.tags = kit.tags.filterNotNull().toMutableList().let { if (it.isEmpty()) null else it }
        id.incomplete = kit.incomplete
        // attach the sprue collection stored for this kit, if there is one
        RealmStorage.instance.query(SprueCollection::class, RealmStorage.QueryFilter("kitRef", kit.uuid))?.let {
            id.sprueCollection = mapSprueCollection(it)
        }
    }

    /**
     * Each sprue position is mapped through mapSwatch; an empty positions list stays empty rather
     * than becoming null.
     */
    fun mapSprueBit(bit: SprueBit) = WebKit.WebSprueBit().also {
        it.uuid = bit.uuid
        it.bitRef = bit.bit?.uuid
        it.image = bit.image?.imageUri?.path
        it.positions = bit.positions.map { mapSwatch(it) }
    }

    /**
     * Collection images become null when empty, but sprueBits is always a list, possibly empty.
     */
    fun mapSprueCollection(sprues: SprueCollection) = WebKit.WebSprueCollection().also {
        it.uuid = sprues.uuid
        it.name = sprues.name
        it.images = sprues.images.mapNotNull { it.imageUri?.path }.let { if (it.isEmpty()) null else it }
        it.sprueBits = sprues.sprueBits.map { bit -> mapSprueBit(bit) }
    }

}
