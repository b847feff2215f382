/*
 * Round-trips the paint inventory, palette, recipe and collection models through RealmStorage. The
 * first test builds a graph of products and references around one palette mix, stores it and
 * reopens the realm. It then checks nested loading, that products are stored only once, filtering
 * along link paths, and link counts on a shared ref. The second test stores a recipe and a
 * collection tree through their own helpers, then checks loading and deletion. Every check reads
 * after a reopen, so values come from storage rather than memory.
 */
package com.fenmevik.firestart.storage

import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.storage.collection.CollectionCategoryDO
import de.garbelio.trackmytime.storage.collection.CollectionItemDO
import de.garbelio.trackmytime.storage.collection.CollectionStageDO
import de.garbelio.trackmytime.storage.collection.CollectionStageStatusDO
import de.garbelio.trackmytime.storage.common.CommentStorage
import de.garbelio.trackmytime.storage.common.ImageStorage
import de.garbelio.trackmytime.storage.common.StoredUser
import de.garbelio.trackmytime.storage.inventory.InventoryItemDb
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb
import de.garbelio.trackmytime.storage.inventory.ProductDb
import de.garbelio.trackmytime.storage.inventory.StoredPaintSet
import de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash
import de.garbelio.trackmytime.storage.palette.ColorComponentStorage
import de.garbelio.trackmytime.storage.palette.ColorMixStorage
import de.garbelio.trackmytime.storage.palette.PaletteEntryStorage
import de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage
import de.garbelio.trackmytime.storage.palette.PaletteRefStorage
import de.garbelio.trackmytime.storage.recipes.IngredientStorage
import de.garbelio.trackmytime.storage.recipes.InstructionStorage
import de.garbelio.trackmytime.storage.recipes.RecipeStorage
import de.garbelio.trackmytime.storage.swatches.StoredSwatch
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaintStorageTest : StorageTestBase() {

    /**
     * Maps each model class reachable from these graphs to its storage class.
     */
    override fun register() {
        RealmStorage.register(Comment::class, CommentStorage())
        RealmStorage.register(Image::class, ImageStorage())
        RealmStorage.register(User::class, StoredUser())
        RealmStorage.register(ColorMix::class, ColorMixStorage())
        RealmStorage.register(ColorComponent::class, ColorComponentStorage())
        RealmStorage.register(PaletteEntry::class, PaletteEntryStorage())
        RealmStorage.register(PaletteRef::class, PaletteRefStorage())
        RealmStorage.register(PaletteRefContainer::class, PaletteRefContainerStorage())
        RealmStorage.register(InventoryItem::class, InventoryItemDb())
        RealmStorage.register(ProductCategory::class, ProductCategoryDb())
        RealmStorage.register(Product::class, ProductDb())
        RealmStorage.register(PaintSet::class, StoredPaintSet())
        RealmStorage.register(PaintSetStash::class, StoredPaintSetStash())
        RealmStorage.register(Swatch::class, StoredSwatch())
        RealmStorage.register(Recipe::class, RecipeStorage())
        RealmStorage.register(Ingredient::class, IngredientStorage())
        RealmStorage.register(Instruction::class, InstructionStorage())
        RealmStorage.register(TrackingItem::class, TrackingItemStorage())
        RealmStorage.register(CollectionCategory::class, CollectionCategoryDO())
        RealmStorage.register(CollectionItem::class, CollectionItemDO())
        RealmStorage.register(CollectionStage::class, CollectionStageDO())
        RealmStorage.register(CollectionStageStatus::class, CollectionStageStatusDO())
    }

    /**
     * Every product gets the same colour and a code built from its uuid, C-p-red for p-red, so
     * only uuid, name and code tell them apart.
     */
    private fun product(uuid: String, name: String) = Product(uuid).apply { this.name = name; color = 0x336699; code = "C-$uuid" }

    @Test
    fun inventoryAndPaletteGraphsAreKeptAndFoundByLinkPath() = runBlocking {
        val red = product("p-red", "Red")
        val blue = product("p-blue", "Blue")
        // The uuid is the string given to the constructor, which the query below uses.
        val category = ProductCategory("Brand - Line").apply { id = 7; brand = "Brand"; type = "Line" }
        (category.entries as MutableList<Product>).addAll(listOf(red, blue))
        val mix = PaletteEntry("Purple", 0x660066).apply {
            // The mix has two components, 30 then 70, each wrapping a new PaletteRef to a product,
            // and that order must survive storage.
            this.mix = ColorMix().apply { add(ColorComponent(PaletteRef(red), 30F)); add(ColorComponent(PaletteRef(blue), 70F)) }
        }
        // mixRef is held by the palette and by the swatch below, which the link-count check relies
        // on.
        val mixRef = PaletteRef(mix).apply { group = "Mixes"; tags.add("fav"); comments.add(Comment("thin")) }
        val palette = PaletteRefContainer("MyColors").apply { paletteRefs.add(mixRef) }
        // The owned item wraps another new ref to red, so red ends up referenced from the mix and
        // from the inventory.
        val owned = InventoryItem(PaletteRef(red)).apply { amount = 2 }
        // The set is stored inside a PaintSetStash, with transient set to false.
        val set = PaintSet("set1").apply { name = "Basics"; transient = false; paletteRefs.add(PaletteRef(blue)); groups.add("g") }
        // Products are not stored on their own; they come in through the category and the refs
        // that point to them.
        RealmStorage.instance.storeAll(listOf(category, palette, owned, PaintSetStash("sets").apply { sets.add(set) }))
        // The swatch is stored separately after the batch and adds the second link to mixRef.
        RealmStorage.store(Swatch(color = 5, imageId = "img").apply { paletteRefs.add(mixRef) })
        reopen()

        val loadedCategory = RealmStorage.query(ProductCategory::class, RealmStorage.QueryFilter("uuid", "Brand - Line"))!!
        assertEquals(listOf("Red", "Blue"), loadedCategory.entries.map { it.name })
        assertEquals(7, loadedCategory.id)
        val loadedPalette = RealmStorage.query(PaletteRefContainer::class, RealmStorage.QueryFilter("name", "MyColors"))!!
        val ref = loadedPalette.paletteRefs.single()
        // For a ref to a palette entry, displayName gives the entry name, Purple.
        assertEquals("Purple", ref.displayName)
        assertEquals(listOf("fav"), ref.tags)
        assertEquals("thin", ref.comments.single().text)
        assertEquals(listOf(30F, 70F), ref.entry?.mix?.components?.map { it.amount })
        // Index 1 is the blue component, in the order it was added.
        assertEquals("Blue", ref.entry?.mix?.components?.get(1)?.paletteRef?.product?.name)
        // The product is stored once and shared by every ref to it
        assertEquals(2, RealmStorage.findAll(Product::class).size)
        // The filter follows the path from item to ref to product uuid.
        val byProduct = RealmStorage.findAllWhere(InventoryItem::class, RealmStorage.QueryFilter("paletteRef.product.uuid", "p-red"))
        assertEquals(2, byProduct.single().amount)
        assertEquals("Basics", RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))?.sets?.single()?.name)
        assertEquals("Purple", RealmStorage.findAll(Swatch::class).single().paletteRefs.single().displayName)

        // Refs used from several places are what the cleanup looks at
        val realm = Realm.instance()
        // Only mixRef has more than one incoming link: one from the palette, one from the swatch.
        val shared = realm.query(PaletteRefStorage::class).where("@links.@count > 1").find()
        assertEquals(listOf(mixRef.uuid), shared.map { it.uuid })
        realm.close()

        // Deleting the palette leaves mixRef in place while the swatch still holds it.
        RealmStorage.delete(loadedPalette)
        reopen()
        assertNull(RealmStorage.query(PaletteRefContainer::class, RealmStorage.QueryFilter("name", "MyColors")))
        assertEquals(1, RealmStorage.findAll(Swatch::class).single().paletteRefs.size)
    }

    @Test
    fun recipesAndCollectionsAreStoredLoadedAndDeleted() = runBlocking {
        val recipe = Recipe("r1").apply {
            name = "NMM gold"
            user = User("u1").apply { name = "Ann" }
            tags.add("metal")
            (instructions as MutableList<Instruction>).add(Instruction().apply {
                // The ingredient wraps a ref to a new gold product that is stored only through the
                // recipe.
                ingredients.add(Ingredient(PaletteRef(product("p-gold", "Gold"))))
            })
        }
        val stage = CollectionStage("Primed", 3)
        val project = TrackingItem("Unit").apply { isRoot = true }
        val item = CollectionItem("Knights", 5).apply {
            // The status records a count of 2 for the Primed stage.
            stageStatus.add(CollectionStageStatus(2, stage))
            trackingItems.add(project)
        }
        // The category uuid is set explicitly to root, which loaded items report as their
        // parentCategory.
        val root = CollectionCategory("root", uuid = "root").apply { items.add(item) }
        RealmStorage.store(recipe)
        // The collection tree is stored through storeCollectionItem, starting at the root
        // category.
        RealmStorage.instance.storeCollectionItem(root)
        reopen()

        // getRecipe looks the recipe up by its uuid, r1.
        val loaded: Recipe = RealmStorage.getRecipe("r1")!!
        assertEquals("NMM gold", loaded.name)
        assertEquals("Ann", loaded.user?.name)
        // The ingredient's color is its palette ref, showing the product name Gold.
        assertEquals("Gold", loaded.instructions.single().ingredients.single().color?.displayName)
        // Called without arguments, loadCollectionCategory returns the root category stored above.
        val category: CollectionCategory = RealmStorage.instance.loadCollectionCategory()!!
        val knights = category.items.single()
        assertEquals("root", knights.parentCategory)
        assertEquals(2, knights.stageStatus.single().count)
        assertEquals("Primed", knights.stageStatus.single().stage.name)
        assertEquals("Unit", knights.trackingItems.single().name)
        // Loading the item by the uuid of the original object finds the same stored item.
        assertEquals(knights.uuid, RealmStorage.instance.loadCollectionItem(item.uuid)?.uuid)

        // Deleting the item removes it from the category's items, while the category itself stays.
        RealmStorage.deleteAll(listOf(loaded, knights))
        reopen()
        assertNull(RealmStorage.query(Recipe::class, RealmStorage.QueryFilter("uuid", "r1")))
        assertTrue(RealmStorage.findAll(CollectionCategory::class).single().items.isEmpty())
    }
}
