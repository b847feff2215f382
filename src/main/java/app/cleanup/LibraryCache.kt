/*
 * Keeps an in-memory map of product categories read from the default realm. Before each load, it
 * upgrades that realm's product library when the stored version is older than 842. loadCategories
 * runs on RealmStorage, resets the checked flag, calls migrateLibrary and then refills the map.
 * migrateLibrary deletes products.realm, opens it again through openRealm, removes two categories
 * and copies every category from it into the default realm. It then adds the new category ids to
 * two stored lists and writes the version. reset clears the map and the flag, so the next load
 * repeats both steps.
 */
package app.cleanup

import android.content.Context
import android.util.Log
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.storage.common.StoredConfigValue
import de.garbelio.trackmytime.storage.common.StoredConfigValueList
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb
import de.garbelio.trackmytime.storage.inventory.ProductDb
import files.StorageFiles
import util.ViewUtils
import java.io.File
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductLibrary

object LibraryCache {
    // Copies the categories of products.realm into the given realm when the stored library version is older
    private fun migrateLibrary(realm: Realm, context: Context) {
        // Guard so the migration runs at most once per load; loadCategories and reset set checked
        // back to false.
        if (checked) return
        checked = true
        val storedVersion =
            realm.query(StoredConfigValue::class).query("uuid == \"Library.version\"").first().find()
        val version = storedVersion?.toModel(realm.modelLoader())?.value
        // No stored version means there is nothing to upgrade: the current version is written and
        // the copy is skipped.
        if (version == null) {
            realm.write { writeLibraryVersion(this) }
            FirebaseCrashlytics.getInstance().log("Skipped Library Update -> no previous")
            return
        }
        // A version that is not a number counts as 0 and is upgraded; for example, "800" is copied
        // over, while "842" or "900" is skipped.
        if ((version.toIntOrNull() ?: 0) >= 842) {
            FirebaseCrashlytics.getInstance().log("Skipped Library Update -> $version")
            return
        }
        FirebaseCrashlytics.getInstance().log("Found Lib v$version")

        // Remove the old product library file
        Realm.delete(File(StorageFiles.directory(context), "products.realm"))

        val productRealm = openRealm(context)
        try {
            // Delete the Atom categories:
            realm.query(ProductCategoryDb::class).query("uuid == \"AK Interactive - Atom\"").first().find()
                ?.onDelete(realm.modelLoader())
            realm.query(ProductCategoryDb::class).query("uuid == \"AK Interactive - Atom Metallics\"").first()
                .find()?.onDelete(realm.modelLoader())

            // collect new categories & copy all categories into the realm
            val oldCategories = realm.query(ProductCategoryDb::class).find().mapNotNull { it.uuid }.toSet()
            ProductDb.clearAllCaches()
            val definedCategories = ArrayList<String>()
            productRealm.query(ProductCategoryDb::class).find().forEach { dbProduct ->
                val model = dbProduct.toModel(productRealm.modelLoader())
                // A category with a null uuid is recorded as an empty string.
                if (!oldCategories.contains(dbProduct.uuid)) definedCategories.add(dbProduct.uuid ?: "")
                ProductCategoryDb().fromModel(model, realm.modelLoader())
            }

            // add the new categories to the stored category lists
            mergeCategoryValues(realm, definedCategories)

            ProductDb.clearAllCaches()
            writeLibraryVersion(realm)
        } finally {
            productRealm.close()
        }
        Realm.delete(File(StorageFiles.directory(context), "products.realm"))
        FirebaseCrashlytics.getInstance().log("Library Update complete - Lib v842")
    }

    private fun mergeCategoryValues(
        realm: Realm,
        definedCategories: ArrayList<String>
    ) {
        definedCategories.isNotEmpty() || return
        listOf(
            "uuid == 'categories_shown'",
            "uuid == 'categories_matched'",
        ).forEach { query ->
            val storedCategories = realm.query(StoredConfigValueList::class).query(query).first().find()
            if (storedCategories != null) {
                val updatedList = storedCategories.toModel(realm.modelLoader())
                // Ids already in a list are skipped, so each id is added once; a list missing from
                // the realm stays absent.
                definedCategories.forEach { uuid ->
                    if (!updatedList.values.contains(uuid))
                        updatedList.values.add(uuid)
                }
                StoredConfigValueList().fromModel(updatedList, realm.modelLoader())
            }
        }
    }

    private fun writeLibraryVersion(realm: Realm) {
        // Both values are written after every upgrade and when no version was stored, so the next
        // check reads 842 and skips.
        StoredConfigValue().fromModel(ConfigValue("Library.update", "75"), realm.modelLoader())
        StoredConfigValue().fromModel(ConfigValue("Library.version", "842"), realm.modelLoader())
    }

    /**
     * Keyed by each category's id; a later category with the same id replaces the earlier one.
     */
    private val productInfos = HashMap<Int, ProductInfo>()
    fun getProductInfo(id: Int) = productInfos[id]
    fun getSortedProducts() = productInfos.values.sortedBy { it.order }
    /**
     * With no categories in the realm, this stays false and loadCategories reloads on every call.
     */
    fun isLoaded() = productInfos.isNotEmpty()
    @get:JvmName("sortedProductsValue")
    val sortedProducts get() = getSortedProducts()

    /** The whole library (every category by order, products loaded) for a search from the product. */
    fun getLibrary(product: Product?): ProductLibrary? {
        // A null product gives null; otherwise every category is read with the flag true and
        // sorted by order, in a realm that is closed afterwards.
        product ?: return null
        return RealmStorage.runOnRealmSync {
            val realm = Realm.openDefault()
            try {
                realm.query(ProductCategoryDb::class).find().map { it.toModel(realm.modelLoader(), true) }
                    .sortedBy { it.order }.let { categories -> ProductLibrary().apply { entries.addAll(categories) } }
            } finally {
                realm.close()
            }
        }
    }

    fun openRealm(context: Context): Realm =
        Realm.open(context, File(StorageFiles.directory(context), "products.realm"))

    private var checked = false
    suspend fun loadCategories(context: Context, refresh: Boolean) {
        RealmStorage.runOnRealm {
            // An already filled map is kept unless refresh is requested.
            if (productInfos.isNotEmpty() && !refresh) {
                return@runOnRealm
            }
            checked = false

            val realm = Realm.openDefault()
            try {
                migrateLibrary(realm, context)
                // The map is cleared only after migration, so it is filled from the upgraded
                // realm.
                productInfos.clear()
                Log.d(ViewUtils.getTag(LibraryCache), "Loading categories")
                realm.query(ProductCategoryDb::class).find().forEach { product ->
                    product.toModel(realm.modelLoader(), false).let { info ->
                        productInfos[info.id] = info
                    }
                }
            } finally {
                realm.close()
            }
        }
    }

    fun reset() {
        RealmStorage.runOnRealmSync {
            checked = false
            productInfos.clear()
        }
    }
}
