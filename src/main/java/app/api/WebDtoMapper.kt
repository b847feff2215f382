/*
 * Converts web DTOs for kits, recipes, paint sets, users and help content into local model
 * objects, reusing records already held in RealmStorage when their UUIDs match. The batch entry
 * points toRecipes and toPaintSets first load matching stored records with one IN query each, and
 * leave users and products in mapper fields that the per-item conversions check before running a
 * single query of their own. Kit-side ids get a leading underscore, and references between bits,
 * assemblies and sprue bits are resolved through a uuid map built after the kit's top-level bits
 * exist. The cached lists stay on the instance after a batch call, so later conversions on the
 * same mapper see them.
 */
package app.api

import android.graphics.Color
import android.util.Log
import androidx.core.net.toUri
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.help.Content
import de.garbelio.trackmytime.model.help.Explanation
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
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
import de.garbelio.trackmytime.web.response.HelpContentDO
import app.util.tag
import java.util.UUID

class WebDtoMapper {
    /**
     * Filled by toPaintSets and read by toPaletteRef; while null, each product lookup goes
     * straight to a single Realm query.
     */
    private var products: List<Product>? = null
    /**
     * Filled by toRecipes and read by toUser; it keeps the users from the most recent toRecipes
     * call.
     */
    private var users: List<User>? = null


    /**
     * Returns null for an empty list, so the entry gets no mix. Each ingredient is resolved
     * through toPaletteRef, which calls back into this method for its own nested ingredients, so
     * nested mixes are built depth first. An ingredient without a uuid gets a random one, so
     * converting the same DTO twice gives different component ids.
     */
    private suspend fun buildColorMix(ingredients: List<WebIngredient>): ColorMix? {
        if (ingredients.isEmpty()) return null
        val mix = ColorMix()
        ingredients.forEach {
            val ref = it.toPaletteRef()
            val uuid = it.uuid ?: UUID.randomUUID().toString()
            mix.add(ColorComponent(ref, it.percent.toFloat(), uuid))
        }
        return mix
    }

    /**
     * Collects product uuids from the whole ingredient tree, this level first and then each
     * child's subtree, with nulls kept. For example, [A(p1)] where A has children B(p2) and C(no
     * product) gives [p1, p2, null]. A null list gives an empty list, and the caller filters out
     * the nulls.
     */
    private fun collectProductUuids(ingredients: List<WebIngredient>?): List<String?> {
        val productIds = ArrayList<String?>(ingredients?.map { it.productUuid } ?: emptyList())
        ingredients?.forEach {
            productIds.addAll(collectProductUuids(it.ingredients))
        }
        return productIds
    }

    /**
     * The assembly id is the uuid with an underscore prefix, so a missing uuid gives just "_".
     * Child bits resolve their bitRef against the kit-wide map, and sub-assemblies recurse with
     * the same map and kit. The casts assume the model's bit and sub-assembly lists are mutable at
     * runtime.
     */
    private fun WebKit.WebAssembly.toAssembly(
        bits: Map<String, Bit>,
        kit: Kit
    ): Assembly = Assembly(name, "_${uuid ?: ""}").also {
        it.editable = false
        it.amount = amount
        it.sourceKit = kit
        it.isVariant = isVariant == true
        it.partNumber = partNumber
        (it.bits as MutableList<Bit>).addAll(this.bits?.map { b -> b.toBit(bits) } ?: emptyList())
        (it.subAssemblies as MutableList<Assembly>).addAll(assemblies?.map { a -> a.toAssembly(bits, kit) } ?: emptyList())
        it.images.addAll(images?.map { url -> Image(url.toUri()) } ?: emptyList())
        it.tags.addAll(this.tags ?: emptyList())
        it.comments.addAll(this.comments.toComments())
    }

    /**
     * bitRef is looked up with the same underscore prefix used for bit ids. When toKit converts
     * top-level bits it passes an empty map, so bitRef stays null for those bits.
     */
    private fun WebKit.WebBit.toBit(bits: Map<String, Bit>): Bit =
        Bit(name, "_${uuid ?: ""}").also {
            it.editable = false
            it.amount = amount
            it.partNumber = partNr
            it.bitRef = bits["_${bitRef}"]
            it.images.addAll(images?.map { ui -> Image(ui.toUri()) } ?: emptyList())
            it.tags.addAll(tags ?: emptyList())
            it.comments.addAll(comments.toComments())
        }


    /**
     * Each position becomes a Swatch through toSwatch.
     */
    private fun WebKit.WebSprueBit.toSprueBit(): SprueBit = SprueBit("_$uuid").also { sb ->
        sb.positions.addAll(positions?.map { toSwatch(it) } ?: emptyList())
    }

    /**
     * A null receiver gives null. Each sprue bit's image is the collection image whose URI string
     * equals the DTO's image string, or null if none matches. The bit is looked up by the prefixed
     * bitRef first, then by the raw bitRef, so references in either form resolve.
     */
    private fun WebKit.WebSprueCollection?.toSprueCollection(
        bits: Map<String, Bit>
    ): SprueCollection? {
        this ?: return null
        return SprueCollection(name, "_$uuid").also { sc ->
            sc.images.addAll(images?.map { ui -> Image(ui.toUri()) } ?: emptyList())
            sc.sprueBits.addAll(
                sprueBits.orEmpty().map {
                    it.toSprueBit()
                        .also { sb ->
                            sb.image = sc.images.firstOrNull { img ->
                                img.imageUri?.toString() == it.image
                            }
                            val bit = bits["_${it.bitRef}"]
                            if (bit != null) sb.bit = bit else it.bitRef?.let { ref -> sb.bit = bits[ref] }
                        }
                }
            )
        }
    }


    /**
     * The product is looked up in the cached list first, then with one Realm query. Without a
     * product, an entry is always created, using a default colour string when argb is missing.
     * With a product, an entry exists only if argb is given, so the ref may carry the product
     * alone. Color.parseColor throws IllegalArgumentException on a malformed colour. Substitutes
     * are converted recursively with the same rules.
     */
    private suspend fun WebIngredient.toPaletteRef(): PaletteRef {
        val product = this.productUuid?.let { uuid ->
            products?.firstOrNull { it.uuid == uuid }
                ?: RealmStorage.instance.query(
                    Product::class,
                    RealmStorage.QueryFilter("uuid", uuid)
                )
        }
        val argbString = this.argb
        val ref: PaletteRef
        if (product == null) {
            val entry =
                PaletteEntry(this.colorName ?: "", Color.parseColor("#${argbString ?: "FF000000"}"))
            entry.mix = buildColorMix(this.ingredients)
            ref = PaletteRef(entry)
        } else {
            val entry = argbString?.let {
                PaletteEntry(this.colorName ?: "", Color.parseColor("#${argbString}"))
            }.also {
                it?.mix = buildColorMix(this.ingredients)
            }
            ref = PaletteRef(entry, product)
        }
        // substitutions
        val substitutes =
            this.substitutes?.map { it.toPaletteRef() }
                ?: emptyList()
        ref.substitutes.addAll(substitutes)
        return ref
    }

    /**
     * A stored set with the same uuid is returned as is, and the DTO's name, previews and
     * ingredients are ignored. Otherwise a new set is built, with an empty id when the uuid is
     * missing.
     */
    private suspend fun WebPaintSet.toPaintSet(
        paintSets: List<PaintSet>
    ): PaintSet {
        val existing = paintSets.firstOrNull { it.uuid == uuid }
        existing?.let {
            return it
        }
        return PaintSet(uuid ?: "").also { set ->
            set.name = name ?: ""
            previewUrls?.forEach { set.add(Image(it.toUri())) }
            ingredients?.forEach { set.paletteRefs.add(it.toPaletteRef()) }
        }
    }

    /**
     * The preview image is added only when its URL is non-empty. The description is always added
     * as a comment, as an empty string when missing. Ingredients become palette refs in order.
     */
    private suspend fun WebStep.toInstruction(): Instruction =
        Instruction(uuid ?: UUID.randomUUID().toString()).also { instruction ->
            if (previewUrl.isNullOrEmpty().not()) (instruction.images as MutableList<Image>).add(Image((previewUrl ?: "").toUri()))
            (instruction.comments as MutableList<Comment>).add(Comment(description ?: ""))
            instruction.addRefs(ingredients.map { it.toPaletteRef() }, true)
        }


    /**
     * Resolution order is the cached users, then a Realm query, then a new user marked remote. The
     * DTO's name, nickname and instagram then overwrite the found user's values even when they are
     * null, while avatar and website are set only when present.
     */
    suspend fun WebUser?.toUser(): User? =
        this?.let { dto ->
            (users?.firstOrNull { it.uuid == dto.uuid }
                ?: RealmStorage.instance.query(
                    User::class,
                    RealmStorage.QueryFilter("uuid", dto.uuid)
                )
                    ?: User(dto.uuid ?: UUID.randomUUID().toString()).also { it.remote = true })
                .also { u ->
                    dto.avatar?.let { u.avatar = Image(it.toUri()) }
                    u.name = dto.name
                    u.nickname = dto.nickname
                    u.instagram = dto.instagram
                    dto.website?.let { u.website = it.toUri() }
                }
        }


    /**
     * Preloads stored recipes and users matching the DTO uuids with IN queries. The users field is
     * updated before any recipe is converted so that toUser can find them.
     */
    suspend fun List<WebRecipe>.toRecipes(): List<Recipe> {
        val recipes = RealmStorage.instance.findAllWhere(
            Recipe::class, RealmStorage.QueryFilter(
                "uuid", values = this.mapNotNull { it.uuid }.toTypedArray(),
                operator = RealmStorage.QueryFilter.Operator.IN
            )
        )
        users = RealmStorage.instance.findAllWhere(
            User::class, RealmStorage.QueryFilter(
                "uuid", values = this.mapNotNull { it.user?.uuid }.toTypedArray(),
                operator = RealmStorage.QueryFilter.Operator.IN
            )
        )
        return ArrayList(this.map { it.toRecipe(recipes) })
    }

    /**
     * When recipes is given, a stored recipe with the same uuid is returned unchanged. Called
     * without it, this always builds a new recipe. A missing preview URL yields an image with an
     * empty URI.
     */
    suspend fun WebRecipe.toRecipe(recipes: List<Recipe>? = null): Recipe {
        recipes?.firstOrNull { it.uuid == uuid }?.let { return it }
        return Recipe(uuid ?: UUID.randomUUID().toString()).also { recipe ->
            recipe.name = name ?: ""
            recipe.preview = Image(previewUrl?.toUri() ?: "".toUri())
            (recipe.instructions as MutableList<Instruction>).addAll(steps.map { it.toInstruction() })
            recipe.user = this.user.toUser()
        }
    }


    /**
     * An explanation without an icon or description is dropped; linkId may be null.
     */
    private fun HelpContentDO.HelpSectionDO.HelpExplanationDO.toExplanation(): Explanation? {
        val icon = icon ?: return null
        val description = description ?: return null
        return Explanation(icon.toUri(), description, linkId)
    }

    private fun List<HelpContentDO.HelpSectionDO.HelpExplanationDO>?.toExplanations(): List<Explanation>? =
        this?.mapNotNull { it.toExplanation() }

    /**
     * Each `?: return null` inside the argument list returns from this function, so a missing
     * screenshot, id, title, description or explanations list drops the whole section. The icon is
     * optional, and nested sections recurse and may come back null.
     */
    private fun HelpContentDO.HelpSectionDO.toSection(): Section? {
        val icon = icon?.toUri()
        val screenshot = screenshot ?: return null
        return Section(
            id = this.id ?: return null,
            title = this.title ?: return null,
            icon = icon,
            description = this.description ?: return null,
            screenshot = screenshot.toUri(),
            explanations = this.explanations.toExplanations() ?: return null,
            sections = sections.toSections()
        )
    }

    private fun List<HelpContentDO.HelpSectionDO>?.toSections(): List<Section>? =
        this?.mapNotNull { it.toSection() }

    /**
     * Order matters here: bits are converted first, then mapped by their prefixed uuid, and only
     * then are assemblies and the sprue collection built against that map. haveLocally compares
     * the prefixed uuid against the ids of ownedKits.
     */
    fun WebKit?.toKit(ownedKits: List<Kit> = emptyList()): Kit? =
        this?.let { dto ->
            val uuid = "_${dto.uuid ?: ""}"
            Log.d(this@WebDtoMapper.tag(), "Performance log (kit ${dto.name ?: ""}): ${System.currentTimeMillis()}")
            Kit(dto.name ?: "", uuid).also { k ->
                k.editable = false
                k.amount = dto.amount
                k.instructionsUrl =
                    dto.instructionsUrl?.let { it.toUri() }
                k.manufacturer = dto.manufacturer
                k.releaseYear = dto.releaseYear
                k.sculptors = dto.sculptors
                (k.bits as MutableList<Bit>).addAll(dto.bits?.map { it.toBit(emptyMap()) } ?: emptyList())
                val bits = k.bits.associateBy { it.uuid }
                (k.assemblies as MutableList<Assembly>).addAll(dto.assemblies?.map { it.toAssembly(bits, k) } ?: emptyList())
                k.images.addAll(dto.images?.map { ui -> Image(ui.toUri()) } ?: emptyList())
                k.tags.addAll(dto.tags ?: emptyList())
                k.comments.addAll(dto.comments.toComments())
                k.lastUpdated = dto.lastUpdated
                k.incomplete = dto.incomplete
                k.haveLocally = ownedKits.any { it.uuid == uuid }
                val sprueCollection = dto.sprueCollection.toSprueCollection(bits)
                sprueCollection?.kit = k
                k.sprues = sprueCollection
            }
        }

    /**
     * Returns null only when sections is null; an empty list still yields Content.
     */
    fun toContent(help: HelpContentDO): Content? =
        help.sections.toSections()?.let { Content(it) }

    /**
     * The source rectangle comes from the location, and the prefixed uuid is passed for both id
     * arguments.
     */
    fun toSwatch(dto: WebKit.WebLocation): Swatch =
        Swatch(0, dto.srcX, dto.srcY, dto.refWidth, dto.refHeight, 0, "_${dto.uuid}", "_${dto.uuid}")

    /**
     * A null list gives an empty list. Each comment takes the prefixed uuid and its image URLs.
     */
    private fun List<WebContainer.WebComment>?.toComments(): List<Comment> =
        this?.map { dto ->
            Comment(dto.text ?: "", "_${dto.uuid}").also {
                it.images.addAll(dto.images?.map { url: String -> Image(url.toUri()) }
                    ?: emptyList())
            }
        } ?: emptyList()

    /**
     * Loads all stored kits once and passes them to each conversion, where they decide
     * haveLocally.
     */
    suspend fun List<WebKit>?.toKits(): List<Kit> =
        RealmStorage.instance.findAll(Kit::class).let { k ->
            this?.mapNotNull { it.toKit(k) } ?: emptyList()
        }


    /**
     * Product uuids are gathered from the nested ingredient trees, then stripped of nulls and
     * empty strings and deduplicated. Products are loaded before any set is converted, so
     * toPaletteRef can use the cached list. Matching stored sets are loaded with a second IN
     * query.
     */
    suspend fun List<WebPaintSet>?.toPaintSets(): List<PaintSet> {
        val productUuids = this
            ?.flatMap { collectProductUuids(it.ingredients) }
            ?.filterNotNull()
            ?.filter { it.isNotEmpty() }
            ?.distinct() ?: emptyList()
        this@WebDtoMapper.products = RealmStorage.instance.findAllWhere(
            Product::class,
            RealmStorage.QueryFilter("uuid", values = productUuids.toTypedArray(), operator = RealmStorage.QueryFilter.Operator.IN)
        )
        val uuids = this?.mapNotNull { it.uuid } ?: emptyList()
        val paintSets = RealmStorage.instance.findAllWhere(
            PaintSet::class, RealmStorage.QueryFilter(
                "uuid", values = uuids.toTypedArray(),
                operator = RealmStorage.QueryFilter.Operator.IN
            )
        )
        return this?.map { it.toPaintSet(paintSets) } ?: ArrayList()
    }

    // The forms callers use: the DTO as an argument instead of the receiver.
    @JvmName("toKitOf")
    fun toKit(kit: WebKit?, ownedKits: List<Kit> = emptyList()): Kit? = kit.toKit(ownedKits)

    /**
     * Each wrapper has a JVM signature that would clash with its same-named extension, which takes
     * the receiver as its first parameter, so JvmName gives each one a distinct name.
     */
    @JvmName("toKitsOf")
    suspend fun toKits(kits: List<WebKit>?): List<Kit> = kits.toKits()

    @JvmName("toPaintSetsOf")
    suspend fun toPaintSets(sets: List<WebPaintSet>?): List<PaintSet> = sets.toPaintSets()

    @JvmName("toRecipesOf")
    suspend fun toRecipes(recipes: List<WebRecipe>): List<Recipe> = recipes.toRecipes()

    @JvmName("toRecipeOf")
    suspend fun toRecipe(recipe: WebRecipe): Recipe = recipe.toRecipe()
}
