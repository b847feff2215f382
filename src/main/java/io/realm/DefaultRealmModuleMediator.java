/*
 * Routes each per-model Realm operation for 28 storage classes to the matching proxy class, so
 * Realm can ask one object for schema, column info, new instances, inserts, copies and JSON
 * imports of any model type. Each override resolves a model class from a Class argument, a
 * simple-name string or an object's runtime class, taking the superclass for a RealmObjectProxy.
 * It then walks an if/else chain to that proxy's static method. The model set, both name mappings
 * and every chain must list the same classes, and an unmatched class ends in
 * getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import de.garbelio.trackmytime.storage.common.CommentStorage;
import de.garbelio.trackmytime.storage.common.ImageStorage;
import de.garbelio.trackmytime.storage.common.StoredAchievement;
import de.garbelio.trackmytime.storage.common.StoredConfigValue;
import de.garbelio.trackmytime.storage.common.StoredConfigValueList;
import de.garbelio.trackmytime.storage.common.StoredHandle;
import de.garbelio.trackmytime.storage.common.StoredToken;
import de.garbelio.trackmytime.storage.common.StoredUser;
import de.garbelio.trackmytime.storage.inventory.InventoryItemDb;
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb;
import de.garbelio.trackmytime.storage.inventory.ProductDb;
import de.garbelio.trackmytime.storage.inventory.StashStorage;
import de.garbelio.trackmytime.storage.inventory.StoredInspections;
import de.garbelio.trackmytime.storage.inventory.StoredPaintSet;
import de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash;
import de.garbelio.trackmytime.storage.palette.ColorComponentStorage;
import de.garbelio.trackmytime.storage.palette.ColorMixStorage;
import de.garbelio.trackmytime.storage.palette.PaletteEntryStorage;
import de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage;
import de.garbelio.trackmytime.storage.palette.PaletteRefStorage;
import de.garbelio.trackmytime.storage.recipes.IngredientStorage;
import de.garbelio.trackmytime.storage.recipes.InstructionStorage;
import de.garbelio.trackmytime.storage.recipes.RecipeStorage;
import de.garbelio.trackmytime.storage.swatches.StoredSwatch;
import de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage;
import de.garbelio.trackmytime.storage.tracking.SessionStorage;
import de.garbelio.trackmytime.storage.tracking.StoredWorkload;
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Full list of supported model classes. It is filled once in the static initializer and cannot
     * change afterwards, so getModelClasses can return the same instance to every caller without
     * copying.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The initial capacity of 28 matches the number of entries. With HashSet's default load
        // factor of 0.75, the backing table is rounded up to 32 slots with a resize threshold of
        // 24, so the 25th add grows it once to 64 slots. The order of the adds below carries no
        // meaning, because a HashSet does not keep insertion order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(28);
        // The eight classes from storage.common come first. The same grouping and order (common,
        // recipes, inventory, swatches, tracking, palette) is reused by every dispatch chain
        // below, which makes a missing entry easy to spot when chains are compared side by side.
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredUser.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.ImageStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredHandle.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredConfigValue.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredToken.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.CommentStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.common.StoredAchievement.class);
        // Three classes from storage.recipes. With the other groups the set reaches 28 entries,
        // the same count the map in getExpectedObjectSchemaInfoMap is sized for.
        modelClasses.add(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class);
        // Seven classes from storage.inventory. StoredPaintSet and StoredPaintSetStash are
        // distinct entries and each needs its own branch in every chain, because all matching is
        // by exact class.
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.StoredInspections.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.ProductDb.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.StashStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class);
        modelClasses.add(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class);
        // StoredSwatch is the only class taken from storage.swatches.
        modelClasses.add(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class);
        // Four classes from storage.tracking, including both TrackingItemStorage and
        // CollapsedTrackingItemStorage as separate entries.
        modelClasses.add(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.tracking.SessionStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class);
        // Five classes from storage.palette close the list: 8 + 3 + 7 + 1 + 4 + 5 gives the 28
        // entries.
        modelClasses.add(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class);
        modelClasses.add(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class);
        // Wrapping the local set makes add or remove attempts by callers throw
        // UnsupportedOperationException. The unwrapped local is not stored anywhere else, so the
        // contents cannot change after class initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Answers the mediator's query for the supported model classes. It is the only method here
     * that returns a shared object rather than building or resolving something per call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared read-only set itself, not a copy, so every call yields the identical
        // instance.
        return MODEL_CLASSES;
    }

    /**
     * Builds a fresh map on every call, pairing each model class with the schema description its
     * proxy reports. The caller gets a plain mutable HashMap it may change without affecting later
     * calls. The keys are the same 28 classes as MODEL_CLASSES, and a class listed there but left
     * out here would have no expected schema entry.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like MODEL_CLASSES: a capacity of 28 becomes a 32-slot table with threshold 24, so
        // the map grows once while the 28 entries go in.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(28);
        // Each value comes from the proxy's static getExpectedObjectSchemaInfo, so the proxy class
        // decides the fields and their types. This line only fixes which proxy answers for which
        // model class.
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredUser.class, de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.ImageStorage.class, de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredHandle.class, de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredConfigValue.class, de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredToken.class, de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class, de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.CommentStorage.class, de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.common.StoredAchievement.class, de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class, de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class, de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class, de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.StoredInspections.class, de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.ProductDb.class, de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.StashStorage.class, de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class, de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class, de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class, de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class, de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class, de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class, de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class, de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.tracking.SessionStorage.class, de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class, de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class, de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class, de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class, de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class, de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class, de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned as built, with no copy or unmodifiable wrapper, unlike the set from
        // getModelClasses.
        return infoMap;
    }

    /**
     * Creates the column description of one model class against mutableSchema by delegating to
     * that class's proxy. The inherited checkClass guard runs first. An exact equals match then
     * picks the proxy, and anything unmatched reaches the throw at the end instead of returning
     * null.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
                                       OsSchemaInfo mutableSchema) {
        // Runs before any comparison, so the inherited argument checks fire ahead of the dispatch
        // chain and apply whichever branch would match.
        checkClass(clazz);

        // Class.equals is identity, so a subclass of StoredUser would not match here and would
        // fall through to the exception. The object-based methods further down avoid this for
        // proxies by stepping to the superclass first.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            // mutableSchema is handed on as received; building the ColumnInfo against it is the
            // proxy's work, and the result is returned unchanged.
            return de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            // For clazz ImageStorage.class the first test fails and this second one matches, so
            // lookup costs two equals calls. PaletteRefStorage, last in the chain, costs 28.
            return de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            // Each proxy's name is the model's package path with dots replaced by underscores,
            // followed by the simple name and RealmProxy. A new model needs a proxy under that
            // exact name, or the reference here will not compile.
            return de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.createColumnInfo(mutableSchema);
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage is matched only after 27 failed comparisons.
            return de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.createColumnInfo(mutableSchema);
        } else {
            // Reached only for a class outside the 28 models. The helper builds the exception that
            // is thrown here, so the method never returns a ColumnInfo for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its bare class name without the package; for example,
     * de.garbelio.trackmytime.storage.common.StoredUser gives "StoredUser". getClazzImpl performs
     * the reverse lookup, so both methods must agree on every name. A name changed in only one of
     * them breaks the round trip from class to name and back.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The returned literal must equal the class's simple name exactly, because this string is
        // the form getClazzImpl expects back.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            // Example round trip: "StoredUser" returned here is matched by the first branch of
            // getClazzImpl, which yields StoredUser.class again.
            return "StoredUser";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return "ImageStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return "StoredHandle";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return "StoredConfigValue";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return "StoredToken";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return "StoredConfigValueList";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return "CommentStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return "StoredAchievement";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return "IngredientStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return "RecipeStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return "InstructionStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            // Only the short name is kept, so two models with the same simple name in different
            // packages could not both be mapped. The 28 names currently listed are all distinct.
            return "StoredInspections";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return "ProductDb";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return "StashStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return "StoredPaintSetStash";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return "InventoryItemDb";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return "ProductCategoryDb";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return "StoredPaintSet";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return "StoredSwatch";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return "TrackingItemStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return "CollapsedTrackingItemStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return "SessionStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return "StoredWorkload";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return "PaletteRefContainerStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return "ColorComponentStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return "PaletteEntryStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return "ColorMixStorage";
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // PaletteRefStorage is the final name mapping and pairs with the final branch of
            // getClazzImpl.
            return "PaletteRefStorage";
        } else {
            // An unknown class throws rather than producing a made-up name, so a returned name
            // always belongs to one of the 28 models.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for one model class bound to a database row. The realm, row, column
     * info, default-value flag and excluded field names are placed in the object context from
     * BaseRealm before the no-argument proxy constructor runs, and cleared afterwards. These
     * values exist in the context only for this one construction. baseRealm arrives as Object and
     * is cast to BaseRealm, so a value of any other type fails with ClassCastException before a
     * proxy is made.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // Fetched once and kept in a local, so the same context object that is filled below is the
        // one emptied in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filled before checkClass and before any constructor runs. The proxy constructors
            // take no arguments, so in this method the context is the only route by which the
            // realm, row, column info, acceptDefaultValue and excludeFields are offered to the new
            // object.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Called inside the try, so if it throws, the finally block still clears the context
            // that was just set.
            checkClass(clazz);

            // Dispatch happens only after the context is filled, so whichever proxy is picked is
            // constructed while the context holds this call's row and realm.
            if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
                // clazz.cast succeeds because the proxy is a StoredUser subtype. The caller
                // receives the proxy typed as the model class it asked for.
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredUserRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
                return clazz.cast(new de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy());
            } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
                // Last branch: the PaletteRefStorage proxy is built under the same filled context
                // as every other branch.
                return clazz.cast(new de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy());
            } else {
                // Thrown inside the try, so the context is cleared even when no proxy matches the
                // class.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether by return or exception, leaving the context empty for
            // the next newInstance call.
            objectContext.clear();
        }
    }

    /**
     * Reverse of getSimpleClassNameImpl: turns a simple name such as "ProductDb" back into its
     * model class. Matching uses String.equals, so it is exact and case-sensitive. "productdb" or
     * a fully qualified name such as de.garbelio.trackmytime.storage.inventory.ProductDb both fall
     * through to the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        //noinspection ConstantConditions
        checkClassName(className);

        // Round-trip example: getSimpleClassNameImpl(StoredUser.class) gives "StoredUser", which
        // lands here and returns StoredUser.class.
        if (className.equals("StoredUser")) {
            return de.garbelio.trackmytime.storage.common.StoredUser.class;
        } else if (className.equals("ImageStorage")) {
            return de.garbelio.trackmytime.storage.common.ImageStorage.class;
        } else if (className.equals("StoredHandle")) {
            return de.garbelio.trackmytime.storage.common.StoredHandle.class;
        } else if (className.equals("StoredConfigValue")) {
            return de.garbelio.trackmytime.storage.common.StoredConfigValue.class;
        } else if (className.equals("StoredToken")) {
            return de.garbelio.trackmytime.storage.common.StoredToken.class;
        } else if (className.equals("StoredConfigValueList")) {
            return de.garbelio.trackmytime.storage.common.StoredConfigValueList.class;
        } else if (className.equals("CommentStorage")) {
            return de.garbelio.trackmytime.storage.common.CommentStorage.class;
        } else if (className.equals("StoredAchievement")) {
            return de.garbelio.trackmytime.storage.common.StoredAchievement.class;
        } else if (className.equals("IngredientStorage")) {
            return de.garbelio.trackmytime.storage.recipes.IngredientStorage.class;
        } else if (className.equals("RecipeStorage")) {
            return de.garbelio.trackmytime.storage.recipes.RecipeStorage.class;
        } else if (className.equals("InstructionStorage")) {
            return de.garbelio.trackmytime.storage.recipes.InstructionStorage.class;
        } else if (className.equals("StoredInspections")) {
            return de.garbelio.trackmytime.storage.inventory.StoredInspections.class;
        } else if (className.equals("ProductDb")) {
            return de.garbelio.trackmytime.storage.inventory.ProductDb.class;
        } else if (className.equals("StashStorage")) {
            return de.garbelio.trackmytime.storage.inventory.StashStorage.class;
        } else if (className.equals("StoredPaintSetStash")) {
            return de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class;
        } else if (className.equals("InventoryItemDb")) {
            return de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class;
        } else if (className.equals("ProductCategoryDb")) {
            return de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class;
        } else if (className.equals("StoredPaintSet")) {
            return de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class;
        } else if (className.equals("StoredSwatch")) {
            return de.garbelio.trackmytime.storage.swatches.StoredSwatch.class;
        } else if (className.equals("TrackingItemStorage")) {
            return de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class;
        } else if (className.equals("CollapsedTrackingItemStorage")) {
            return de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class;
        } else if (className.equals("SessionStorage")) {
            return de.garbelio.trackmytime.storage.tracking.SessionStorage.class;
        } else if (className.equals("StoredWorkload")) {
            return de.garbelio.trackmytime.storage.tracking.StoredWorkload.class;
        } else if (className.equals("PaletteRefContainerStorage")) {
            return de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class;
        } else if (className.equals("ColorComponentStorage")) {
            return de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class;
        } else if (className.equals("PaletteEntryStorage")) {
            return de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class;
        } else if (className.equals("ColorMixStorage")) {
            return de.garbelio.trackmytime.storage.palette.ColorMixStorage.class;
        } else if (className.equals("PaletteRefStorage")) {
            // "PaletteRefStorage" is the 28th comparison. An unknown name therefore performs all
            // 28 string comparisons before reaching the throw below.
            return de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class;
        } else {
            // The exception is built from the name string, because no class could be resolved to
            // describe the failure.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports true for all 28 models and false for any other class, without throwing. Unlike the
     * other methods it uses isAssignableFrom, so a subclass of a listed model also yields true,
     * such as a proxy whose superclass is StoredUser. It performs no checkClass, and a null clazz
     * fails with NullPointerException at the first test.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Short-circuits from left to right. For ProductDb.class the first twelve tests are false
        // and the thirteenth returns true. For an unrelated class all 28 tests run and the result
        // is false.
        return StoredUser.class.isAssignableFrom(clazz) || ImageStorage.class.isAssignableFrom(clazz) || StoredHandle.class.isAssignableFrom(clazz) || StoredConfigValue.class.isAssignableFrom(clazz) || StoredToken.class.isAssignableFrom(clazz) || StoredConfigValueList.class.isAssignableFrom(clazz) || CommentStorage.class.isAssignableFrom(clazz) || StoredAchievement.class.isAssignableFrom(clazz) || IngredientStorage.class.isAssignableFrom(clazz) || RecipeStorage.class.isAssignableFrom(clazz) || InstructionStorage.class.isAssignableFrom(clazz) || StoredInspections.class.isAssignableFrom(clazz) || ProductDb.class.isAssignableFrom(clazz) || StashStorage.class.isAssignableFrom(clazz) || StoredPaintSetStash.class.isAssignableFrom(clazz) || InventoryItemDb.class.isAssignableFrom(clazz) || ProductCategoryDb.class.isAssignableFrom(clazz) || StoredPaintSet.class.isAssignableFrom(clazz) || StoredSwatch.class.isAssignableFrom(clazz) || TrackingItemStorage.class.isAssignableFrom(clazz) || CollapsedTrackingItemStorage.class.isAssignableFrom(clazz) || SessionStorage.class.isAssignableFrom(clazz) || StoredWorkload.class.isAssignableFrom(clazz) || PaletteRefContainerStorage.class.isAssignableFrom(clazz) || ColorComponentStorage.class.isAssignableFrom(clazz) || PaletteEntryStorage.class.isAssignableFrom(clazz) || ColorMixStorage.class.isAssignableFrom(clazz) || PaletteRefStorage.class.isAssignableFrom(clazz);
    }


    /**
     * Writes one object into realm through its proxy's static insert and returns the long that
     * insert produces. No checkClass runs here; the class comes from the object itself, and cache
     * is passed through untouched for the proxy to use. A null object fails with
     * NullPointerException at getClass, since instanceof is false for null.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A RealmObjectProxy is a subclass of its model, so its superclass is the model class,
        // while a plain model object is used as it is. For example, a proxy for ImageStorage and
        // an unmanaged ImageStorage both resolve to ImageStorage.class. A plain object of a
        // subclass of a model resolves to that subclass and misses every branch.
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass() : object.getClass());

        // The cast to StoredUser holds because clazz equals StoredUser.class at this point,
        // whether object is a proxy or a plain instance.
        if (clazz.equals(StoredUser.class)) {
            return de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insert(realm, (StoredUser) object, cache);
        } else if (clazz.equals(ImageStorage.class)) {
            return de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insert(realm, (ImageStorage) object, cache);
        } else if (clazz.equals(StoredHandle.class)) {
            return de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insert(realm, (StoredHandle) object, cache);
        } else if (clazz.equals(StoredConfigValue.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insert(realm, (StoredConfigValue) object, cache);
        } else if (clazz.equals(StoredToken.class)) {
            return de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insert(realm, (StoredToken) object, cache);
        } else if (clazz.equals(StoredConfigValueList.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insert(realm, (StoredConfigValueList) object, cache);
        } else if (clazz.equals(CommentStorage.class)) {
            return de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insert(realm, (CommentStorage) object, cache);
        } else if (clazz.equals(StoredAchievement.class)) {
            return de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insert(realm, (StoredAchievement) object, cache);
        } else if (clazz.equals(IngredientStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insert(realm, (IngredientStorage) object, cache);
        } else if (clazz.equals(RecipeStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insert(realm, (RecipeStorage) object, cache);
        } else if (clazz.equals(InstructionStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insert(realm, (InstructionStorage) object, cache);
        } else if (clazz.equals(StoredInspections.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insert(realm, (StoredInspections) object, cache);
        } else if (clazz.equals(ProductDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insert(realm, (ProductDb) object, cache);
        } else if (clazz.equals(StashStorage.class)) {
            return de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insert(realm, (StashStorage) object, cache);
        } else if (clazz.equals(StoredPaintSetStash.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insert(realm, (StoredPaintSetStash) object, cache);
        } else if (clazz.equals(InventoryItemDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insert(realm, (InventoryItemDb) object, cache);
        } else if (clazz.equals(ProductCategoryDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insert(realm, (ProductCategoryDb) object, cache);
        } else if (clazz.equals(StoredPaintSet.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insert(realm, (StoredPaintSet) object, cache);
        } else if (clazz.equals(StoredSwatch.class)) {
            return de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insert(realm, (StoredSwatch) object, cache);
        } else if (clazz.equals(TrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insert(realm, (TrackingItemStorage) object, cache);
        } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insert(realm, (CollapsedTrackingItemStorage) object, cache);
        } else if (clazz.equals(SessionStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insert(realm, (SessionStorage) object, cache);
        } else if (clazz.equals(StoredWorkload.class)) {
            return de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insert(realm, (StoredWorkload) object, cache);
        } else if (clazz.equals(PaletteRefContainerStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insert(realm, (PaletteRefContainerStorage) object, cache);
        } else if (clazz.equals(ColorComponentStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insert(realm, (ColorComponentStorage) object, cache);
        } else if (clazz.equals(PaletteEntryStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insert(realm, (PaletteEntryStorage) object, cache);
        } else if (clazz.equals(ColorMixStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insert(realm, (ColorMixStorage) object, cache);
        } else if (clazz.equals(PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage objects are matched after 27 failed equals calls.
            return de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insert(realm, (PaletteRefStorage) object, cache);
        } else {
            // Reached for any class outside the 28 models, including a subclass of a model that is
            // not itself a proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection that is expected to hold one model type. The first element alone
     * decides the proxy and is written with that proxy's single-object insert. The same iterator,
     * already past that element, then goes to the proxy's iterator-based insert, and both calls
     * share one cache. An empty collection does nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared between the first-element insert and the bulk
        // insert, so the first element is not handed to the proxy twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache for the whole call, pre-sized to the collection size and passed to both the
        // single and the bulk insert. For example, a collection of 10 asks for capacity 10, which
        // HashMap rounds up to a 16-slot table.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case: with no element there is no class to route on, so the method
        // returns without calling any proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
            // Same resolution as the single-object insert: proxies map to their superclass and
            // plain objects to their own class. The result is reused for the bulk step below.
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass() : object.getClass());

            // First element only. Its returned long is dropped, because this method returns
            // nothing.
            if (clazz.equals(StoredUser.class)) {
                de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insert(realm, (StoredUser) object, cache);
            } else if (clazz.equals(ImageStorage.class)) {
                de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insert(realm, (ImageStorage) object, cache);
            } else if (clazz.equals(StoredHandle.class)) {
                de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insert(realm, (StoredHandle) object, cache);
            } else if (clazz.equals(StoredConfigValue.class)) {
                de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insert(realm, (StoredConfigValue) object, cache);
            } else if (clazz.equals(StoredToken.class)) {
                de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insert(realm, (StoredToken) object, cache);
            } else if (clazz.equals(StoredConfigValueList.class)) {
                de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insert(realm, (StoredConfigValueList) object, cache);
            } else if (clazz.equals(CommentStorage.class)) {
                de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insert(realm, (CommentStorage) object, cache);
            } else if (clazz.equals(StoredAchievement.class)) {
                de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insert(realm, (StoredAchievement) object, cache);
            } else if (clazz.equals(IngredientStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insert(realm, (IngredientStorage) object, cache);
            } else if (clazz.equals(RecipeStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insert(realm, (RecipeStorage) object, cache);
            } else if (clazz.equals(InstructionStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insert(realm, (InstructionStorage) object, cache);
            } else if (clazz.equals(StoredInspections.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insert(realm, (StoredInspections) object, cache);
            } else if (clazz.equals(ProductDb.class)) {
                de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insert(realm, (ProductDb) object, cache);
            } else if (clazz.equals(StashStorage.class)) {
                de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insert(realm, (StashStorage) object, cache);
            } else if (clazz.equals(StoredPaintSetStash.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insert(realm, (StoredPaintSetStash) object, cache);
            } else if (clazz.equals(InventoryItemDb.class)) {
                de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insert(realm, (InventoryItemDb) object, cache);
            } else if (clazz.equals(ProductCategoryDb.class)) {
                de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insert(realm, (ProductCategoryDb) object, cache);
            } else if (clazz.equals(StoredPaintSet.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insert(realm, (StoredPaintSet) object, cache);
            } else if (clazz.equals(StoredSwatch.class)) {
                de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insert(realm, (StoredSwatch) object, cache);
            } else if (clazz.equals(TrackingItemStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insert(realm, (TrackingItemStorage) object, cache);
            } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insert(realm, (CollapsedTrackingItemStorage) object, cache);
            } else if (clazz.equals(SessionStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insert(realm, (SessionStorage) object, cache);
            } else if (clazz.equals(StoredWorkload.class)) {
                de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insert(realm, (StoredWorkload) object, cache);
            } else if (clazz.equals(PaletteRefContainerStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insert(realm, (PaletteRefContainerStorage) object, cache);
            } else if (clazz.equals(ColorComponentStorage.class)) {
                de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insert(realm, (ColorComponentStorage) object, cache);
            } else if (clazz.equals(PaletteEntryStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insert(realm, (PaletteEntryStorage) object, cache);
            } else if (clazz.equals(ColorMixStorage.class)) {
                de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insert(realm, (ColorMixStorage) object, cache);
            } else if (clazz.equals(PaletteRefStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insert(realm, (PaletteRefStorage) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. Otherwise all remaining elements are handed
            // over in one call, routed by the first element's class, and no other element's class
            // is checked here.
            if (iterator.hasNext()) {
                if (clazz.equals(StoredUser.class)) {
                    // The proxy receives the iterator itself, not the collection, so it continues
                    // from the second element onward.
                    de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImageStorage.class)) {
                    de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredHandle.class)) {
                    de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredConfigValue.class)) {
                    de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredToken.class)) {
                    de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredConfigValueList.class)) {
                    de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CommentStorage.class)) {
                    de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredAchievement.class)) {
                    de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IngredientStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecipeStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InstructionStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredInspections.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProductDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StashStorage.class)) {
                    de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredPaintSetStash.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InventoryItemDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProductCategoryDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredPaintSet.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredSwatch.class)) {
                    de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TrackingItemStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SessionStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StoredWorkload.class)) {
                    de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaletteRefContainerStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColorComponentStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaletteEntryStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ColorMixStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaletteRefStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Unreachable while both chains list the same 28 classes, because an unknown
                    // class has already thrown in the first chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes like insert but calls each proxy's insertOrUpdate, so the write may change an object
     * already present instead of only adding one; what counts as present is decided by the proxy.
     * Returns the proxy's long result. Like insert, it runs no checkClass and throws
     * NullPointerException for a null obj.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Proxy objects resolve to their model superclass, so managed and unmanaged instances of
        // the same model reach the same branch.
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch casts obj to the matched model type before passing it on; the cast cannot
        // fail because the branch was chosen by that exact class.
        if (clazz.equals(StoredUser.class)) {
            return de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insertOrUpdate(realm, (StoredUser) obj, cache);
        } else if (clazz.equals(ImageStorage.class)) {
            return de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insertOrUpdate(realm, (ImageStorage) obj, cache);
        } else if (clazz.equals(StoredHandle.class)) {
            return de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insertOrUpdate(realm, (StoredHandle) obj, cache);
        } else if (clazz.equals(StoredConfigValue.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insertOrUpdate(realm, (StoredConfigValue) obj, cache);
        } else if (clazz.equals(StoredToken.class)) {
            return de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insertOrUpdate(realm, (StoredToken) obj, cache);
        } else if (clazz.equals(StoredConfigValueList.class)) {
            return de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insertOrUpdate(realm, (StoredConfigValueList) obj, cache);
        } else if (clazz.equals(CommentStorage.class)) {
            return de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insertOrUpdate(realm, (CommentStorage) obj, cache);
        } else if (clazz.equals(StoredAchievement.class)) {
            return de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insertOrUpdate(realm, (StoredAchievement) obj, cache);
        } else if (clazz.equals(IngredientStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insertOrUpdate(realm, (IngredientStorage) obj, cache);
        } else if (clazz.equals(RecipeStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insertOrUpdate(realm, (RecipeStorage) obj, cache);
        } else if (clazz.equals(InstructionStorage.class)) {
            return de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insertOrUpdate(realm, (InstructionStorage) obj, cache);
        } else if (clazz.equals(StoredInspections.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insertOrUpdate(realm, (StoredInspections) obj, cache);
        } else if (clazz.equals(ProductDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insertOrUpdate(realm, (ProductDb) obj, cache);
        } else if (clazz.equals(StashStorage.class)) {
            return de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insertOrUpdate(realm, (StashStorage) obj, cache);
        } else if (clazz.equals(StoredPaintSetStash.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insertOrUpdate(realm, (StoredPaintSetStash) obj, cache);
        } else if (clazz.equals(InventoryItemDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insertOrUpdate(realm, (InventoryItemDb) obj, cache);
        } else if (clazz.equals(ProductCategoryDb.class)) {
            return de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insertOrUpdate(realm, (ProductCategoryDb) obj, cache);
        } else if (clazz.equals(StoredPaintSet.class)) {
            return de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insertOrUpdate(realm, (StoredPaintSet) obj, cache);
        } else if (clazz.equals(StoredSwatch.class)) {
            return de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insertOrUpdate(realm, (StoredSwatch) obj, cache);
        } else if (clazz.equals(TrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insertOrUpdate(realm, (TrackingItemStorage) obj, cache);
        } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insertOrUpdate(realm, (CollapsedTrackingItemStorage) obj, cache);
        } else if (clazz.equals(SessionStorage.class)) {
            return de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insertOrUpdate(realm, (SessionStorage) obj, cache);
        } else if (clazz.equals(StoredWorkload.class)) {
            return de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insertOrUpdate(realm, (StoredWorkload) obj, cache);
        } else if (clazz.equals(PaletteRefContainerStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insertOrUpdate(realm, (PaletteRefContainerStorage) obj, cache);
        } else if (clazz.equals(ColorComponentStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insertOrUpdate(realm, (ColorComponentStorage) obj, cache);
        } else if (clazz.equals(PaletteEntryStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insertOrUpdate(realm, (PaletteEntryStorage) obj, cache);
        } else if (clazz.equals(ColorMixStorage.class)) {
            return de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insertOrUpdate(realm, (ColorMixStorage) obj, cache);
        } else if (clazz.equals(PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage is the 28th comparison in this chain as in all
            // others.
            return de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insertOrUpdate(realm, (PaletteRefStorage) obj, cache);
        } else {
            // Any class that matched none of the 28 branches ends here, so no object of an
            // unlisted class is written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate with the same shape as the collection insert. The first
     * element picks the proxy and is written alone, then the remaining elements follow through the
     * same iterator and cache. Nothing happens for an empty collection, and a collection holding
     * several models is routed entirely by its first element.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator drives both steps, so the bulk call resumes exactly after the element
        // handled individually.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache exists only for this call and is shared by the single-element and bulk writes.
        // Its capacity comes from objects.size(), which is read once here.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Without a first element there is no class to dispatch on, so an empty collection leaves
        // realm untouched.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel object = iterator.next();
            // The class is fixed from the first element and not recomputed for later elements.
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass() : object.getClass());

            // The first element's insertOrUpdate result is discarded; the method returns void.
            if (clazz.equals(StoredUser.class)) {
                de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insertOrUpdate(realm, (StoredUser) object, cache);
            } else if (clazz.equals(ImageStorage.class)) {
                de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insertOrUpdate(realm, (ImageStorage) object, cache);
            } else if (clazz.equals(StoredHandle.class)) {
                de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insertOrUpdate(realm, (StoredHandle) object, cache);
            } else if (clazz.equals(StoredConfigValue.class)) {
                de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insertOrUpdate(realm, (StoredConfigValue) object, cache);
            } else if (clazz.equals(StoredToken.class)) {
                de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insertOrUpdate(realm, (StoredToken) object, cache);
            } else if (clazz.equals(StoredConfigValueList.class)) {
                de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insertOrUpdate(realm, (StoredConfigValueList) object, cache);
            } else if (clazz.equals(CommentStorage.class)) {
                de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insertOrUpdate(realm, (CommentStorage) object, cache);
            } else if (clazz.equals(StoredAchievement.class)) {
                de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insertOrUpdate(realm, (StoredAchievement) object, cache);
            } else if (clazz.equals(IngredientStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insertOrUpdate(realm, (IngredientStorage) object, cache);
            } else if (clazz.equals(RecipeStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insertOrUpdate(realm, (RecipeStorage) object, cache);
            } else if (clazz.equals(InstructionStorage.class)) {
                de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insertOrUpdate(realm, (InstructionStorage) object, cache);
            } else if (clazz.equals(StoredInspections.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insertOrUpdate(realm, (StoredInspections) object, cache);
            } else if (clazz.equals(ProductDb.class)) {
                de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insertOrUpdate(realm, (ProductDb) object, cache);
            } else if (clazz.equals(StashStorage.class)) {
                de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insertOrUpdate(realm, (StashStorage) object, cache);
            } else if (clazz.equals(StoredPaintSetStash.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insertOrUpdate(realm, (StoredPaintSetStash) object, cache);
            } else if (clazz.equals(InventoryItemDb.class)) {
                de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insertOrUpdate(realm, (InventoryItemDb) object, cache);
            } else if (clazz.equals(ProductCategoryDb.class)) {
                de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insertOrUpdate(realm, (ProductCategoryDb) object, cache);
            } else if (clazz.equals(StoredPaintSet.class)) {
                de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insertOrUpdate(realm, (StoredPaintSet) object, cache);
            } else if (clazz.equals(StoredSwatch.class)) {
                de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insertOrUpdate(realm, (StoredSwatch) object, cache);
            } else if (clazz.equals(TrackingItemStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insertOrUpdate(realm, (TrackingItemStorage) object, cache);
            } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insertOrUpdate(realm, (CollapsedTrackingItemStorage) object, cache);
            } else if (clazz.equals(SessionStorage.class)) {
                de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insertOrUpdate(realm, (SessionStorage) object, cache);
            } else if (clazz.equals(StoredWorkload.class)) {
                de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insertOrUpdate(realm, (StoredWorkload) object, cache);
            } else if (clazz.equals(PaletteRefContainerStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insertOrUpdate(realm, (PaletteRefContainerStorage) object, cache);
            } else if (clazz.equals(ColorComponentStorage.class)) {
                de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insertOrUpdate(realm, (ColorComponentStorage) object, cache);
            } else if (clazz.equals(PaletteEntryStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insertOrUpdate(realm, (PaletteEntryStorage) object, cache);
            } else if (clazz.equals(ColorMixStorage.class)) {
                de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insertOrUpdate(realm, (ColorMixStorage) object, cache);
            } else if (clazz.equals(PaletteRefStorage.class)) {
                de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insertOrUpdate(realm, (PaletteRefStorage) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection the iterator is already exhausted and the bulk call is
            // skipped.
            if (iterator.hasNext()) {
                if (clazz.equals(StoredUser.class)) {
                    // The iterator is passed positioned after the first element, together with the
                    // same cache used for that element.
                    de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ImageStorage.class)) {
                    de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredHandle.class)) {
                    de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredConfigValue.class)) {
                    de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredToken.class)) {
                    de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredConfigValueList.class)) {
                    de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CommentStorage.class)) {
                    de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredAchievement.class)) {
                    de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IngredientStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecipeStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InstructionStorage.class)) {
                    de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredInspections.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProductDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StashStorage.class)) {
                    de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredPaintSetStash.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InventoryItemDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProductCategoryDb.class)) {
                    de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredPaintSet.class)) {
                    de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredSwatch.class)) {
                    de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TrackingItemStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CollapsedTrackingItemStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SessionStorage.class)) {
                    de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoredWorkload.class)) {
                    de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaletteRefContainerStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColorComponentStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaletteEntryStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ColorMixStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaletteRefStorage.class)) {
                    de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Only an unknown class could get here, and such a class already threw in the
                    // first chain, so this branch is unreachable.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object of clazz from an org.json JSONObject by handing json and the
     * update flag to the proxy's createOrUpdateUsingJsonObject. The proxy's result is cast to
     * clazz for the caller. Nothing here catches JSONException, so any such exception from the
     * proxy propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm,
                                                                  JSONObject json, boolean update) throws JSONException {
        // Validates clazz before dispatch; after this, only an exact class match selects a proxy.
        checkClass(clazz);

        // update is forwarded as given, without being read here; whether an existing object is
        // changed is up to the proxy.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage objects are built from JSON by their own proxy like
            // all the others.
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws before json is read at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader through the proxy's
     * createUsingJsonStream. Unlike the JSONObject variant there is no update flag. IOException
     * from the reader propagates unchanged, because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Runs the inherited class check before the reader is handed to any proxy.
        checkClass(clazz);

        // The reader is passed as is, so the proxy consumes the stream from the reader's current
        // position.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached only for a class outside the 28 models; the reader is left unread in that
            // case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies obj into realm, or updates the stored object when update is true, by calling the
     * proxy's copyOrUpdate with the column info the realm's schema holds for that class. cache and
     * flags are passed through untouched. The column info is cast to the proxy's own ColumnInfo
     * subclass, which fails with ClassCastException if the schema holds any other ColumnInfo type
     * for that class.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The column info is looked up on each call and keyed by the literal model class of the
        // branch, so within a branch the lookup key, the ColumnInfo cast and the obj cast always
        // refer to the same model.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            // Result, column info and obj are all typed for StoredUser, and clazz.cast returns the
            // result as the caller's type E.
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.StoredUserColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredUser.class),
                    (de.garbelio.trackmytime.storage.common.StoredUser) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.ImageStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.ImageStorage.class),
                    (de.garbelio.trackmytime.storage.common.ImageStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.StoredHandleColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredHandle.class),
                    (de.garbelio.trackmytime.storage.common.StoredHandle) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.StoredConfigValueColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredConfigValue.class),
                    (de.garbelio.trackmytime.storage.common.StoredConfigValue) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.StoredTokenColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredToken.class),
                    (de.garbelio.trackmytime.storage.common.StoredToken) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.StoredConfigValueListColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class),
                    (de.garbelio.trackmytime.storage.common.StoredConfigValueList) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.CommentStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.CommentStorage.class),
                    (de.garbelio.trackmytime.storage.common.CommentStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.StoredAchievementColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.common.StoredAchievement.class),
                    (de.garbelio.trackmytime.storage.common.StoredAchievement) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.IngredientStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class),
                    (de.garbelio.trackmytime.storage.recipes.IngredientStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.RecipeStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class),
                    (de.garbelio.trackmytime.storage.recipes.RecipeStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.InstructionStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class),
                    (de.garbelio.trackmytime.storage.recipes.InstructionStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.StoredInspectionsColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.StoredInspections.class),
                    (de.garbelio.trackmytime.storage.inventory.StoredInspections) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.ProductDbColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.ProductDb.class),
                    (de.garbelio.trackmytime.storage.inventory.ProductDb) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            // StashStorage follows the same three-part pattern: its own ColumnInfo subclass, a
            // schema lookup by StashStorage.class, and a cast of obj to StashStorage.
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.StashStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.StashStorage.class),
                    (de.garbelio.trackmytime.storage.inventory.StashStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.StoredPaintSetStashColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class),
                    (de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.InventoryItemDbColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class),
                    (de.garbelio.trackmytime.storage.inventory.InventoryItemDb) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.ProductCategoryDbColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class),
                    (de.garbelio.trackmytime.storage.inventory.ProductCategoryDb) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.StoredPaintSetColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class),
                    (de.garbelio.trackmytime.storage.inventory.StoredPaintSet) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.StoredSwatchColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class),
                    (de.garbelio.trackmytime.storage.swatches.StoredSwatch) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.TrackingItemStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class),
                    (de.garbelio.trackmytime.storage.tracking.TrackingItemStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.CollapsedTrackingItemStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class),
                    (de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.SessionStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.tracking.SessionStorage.class),
                    (de.garbelio.trackmytime.storage.tracking.SessionStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.StoredWorkloadColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class),
                    (de.garbelio.trackmytime.storage.tracking.StoredWorkload) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.PaletteRefContainerStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class),
                    (de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.ColorComponentStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class),
                    (de.garbelio.trackmytime.storage.palette.ColorComponentStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.PaletteEntryStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class),
                    (de.garbelio.trackmytime.storage.palette.PaletteEntryStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.ColorMixStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class),
                    (de.garbelio.trackmytime.storage.palette.ColorMixStorage) obj, update, cache, flags));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage uses its PaletteRefStorageColumnInfo type in the same
            // way.
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.copyOrUpdate(realm,
                    (de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.PaletteRefStorageColumnInfo) realm.getSchema().getColumnInfo(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class),
                    (de.garbelio.trackmytime.storage.palette.PaletteRefStorage) obj, update, cache, flags));
        } else {
            // An unknown class throws before any schema lookup or copy happens.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Rejects every listed model. All 28 branches throw getNotEmbeddedClassException with the
     * fully qualified class name, in line with isEmbedded returning false for each of them. No
     * path returns normally, and a class outside the list throws getMissingProxyClassException
     * instead.
     */
    @SuppressWarnings({"unchecked", "cast", "RedundantCast"})
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource,
                                                            E managedTarget, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The superclass is taken unconditionally, so managedTarget has to be a proxy. A plain
        // model instance would resolve to its parent type and fall through to the missing-proxy
        // exception.
        Class<E> clazz = (Class<E>) managedTarget.getClass().getSuperclass();

        // The message names the fully qualified class, for example
        // de.garbelio.trackmytime.storage.common.StoredUser, rather than the simple name
        // getSimpleClassNameImpl returns.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredUser");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.ImageStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredHandle");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredConfigValue");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredToken");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredConfigValueList");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.CommentStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.common.StoredAchievement");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.recipes.IngredientStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.recipes.RecipeStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.recipes.InstructionStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.StoredInspections");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.ProductDb");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.StashStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.InventoryItemDb");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.ProductCategoryDb");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.inventory.StoredPaintSet");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.swatches.StoredSwatch");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.tracking.TrackingItemStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.tracking.SessionStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.tracking.StoredWorkload");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.palette.ColorComponentStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.palette.PaletteEntryStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.palette.ColorMixStorage");
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // PaletteRefStorage is rejected like every other model; unmanagedSource, cache and
            // flags are never read.
            throw getNotEmbeddedClassException("de.garbelio.trackmytime.storage.palette.PaletteRefStorage");
        } else {
            // Reached when managedTarget's superclass is none of the 28 models, for example when a
            // plain object is passed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object through the proxy's createDetachedCopy. The
     * copy starts at depth 0 with the caller's maxDepth, and cache is passed through so the proxy
     * works with one map for the whole copy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject,
                                                       int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken unconditionally, which requires realmObject to be a proxy. For a
        // plain model object the resolved class is its parent, and the call ends in the
        // missing-proxy exception.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            // The literal 0 marks realmObject as the top of the copy. maxDepth is passed through
            // unchanged, so how far references are followed is settled by the proxy comparing the
            // two values.
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredUserRealmProxy.createDetachedCopy((StoredUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_ImageStorageRealmProxy.createDetachedCopy((ImageStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredHandleRealmProxy.createDetachedCopy((StoredHandle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueRealmProxy.createDetachedCopy((StoredConfigValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredTokenRealmProxy.createDetachedCopy((StoredToken) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredConfigValueListRealmProxy.createDetachedCopy((StoredConfigValueList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_CommentStorageRealmProxy.createDetachedCopy((CommentStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_common_StoredAchievementRealmProxy.createDetachedCopy((StoredAchievement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_IngredientStorageRealmProxy.createDetachedCopy((IngredientStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_RecipeStorageRealmProxy.createDetachedCopy((RecipeStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_recipes_InstructionStorageRealmProxy.createDetachedCopy((InstructionStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredInspectionsRealmProxy.createDetachedCopy((StoredInspections) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductDbRealmProxy.createDetachedCopy((ProductDb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StashStorageRealmProxy.createDetachedCopy((StashStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetStashRealmProxy.createDetachedCopy((StoredPaintSetStash) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_InventoryItemDbRealmProxy.createDetachedCopy((InventoryItemDb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_ProductCategoryDbRealmProxy.createDetachedCopy((ProductCategoryDb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_inventory_StoredPaintSetRealmProxy.createDetachedCopy((StoredPaintSet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_swatches_StoredSwatchRealmProxy.createDetachedCopy((StoredSwatch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_TrackingItemStorageRealmProxy.createDetachedCopy((TrackingItemStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_CollapsedTrackingItemStorageRealmProxy.createDetachedCopy((CollapsedTrackingItemStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_SessionStorageRealmProxy.createDetachedCopy((SessionStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_tracking_StoredWorkloadRealmProxy.createDetachedCopy((StoredWorkload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefContainerStorageRealmProxy.createDetachedCopy((PaletteRefContainerStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorComponentStorageRealmProxy.createDetachedCopy((ColorComponentStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteEntryStorageRealmProxy.createDetachedCopy((PaletteEntryStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return clazz.cast(de_garbelio_trackmytime_storage_palette_ColorMixStorageRealmProxy.createDetachedCopy((ColorMixStorage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // Last branch: PaletteRefStorage copies start at depth 0 like the rest.
            return clazz.cast(de_garbelio_trackmytime_storage_palette_PaletteRefStorageRealmProxy.createDetachedCopy((PaletteRefStorage) realmObject, 0, maxDepth, cache));
        } else {
            // An unknown class throws, so no partial copy is produced.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers false for each of the 28 models, so none of them is treated as embedded, which
     * matches updateEmbeddedObject rejecting every one. No checkClass runs here. An unknown class
     * throws the missing-proxy exception, and a null clazz fails with NullPointerException at the
     * first equals call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Each branch returns the constant false. The chain exists so that unlisted classes still
        // reach the exception instead of also getting false.
        if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredUser.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.ImageStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredHandle.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValue.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredToken.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredConfigValueList.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.CommentStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.common.StoredAchievement.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.IngredientStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.RecipeStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.recipes.InstructionStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredInspections.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductDb.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StashStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSetStash.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.InventoryItemDb.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.ProductCategoryDb.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.inventory.StoredPaintSet.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.swatches.StoredSwatch.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.TrackingItemStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.SessionStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.tracking.StoredWorkload.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefContainerStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorComponentStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteEntryStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.ColorMixStorage.class)) {
            return false;
        } else if (clazz.equals(de.garbelio.trackmytime.storage.palette.PaletteRefStorage.class)) {
            // The 28th and last model, PaletteRefStorage, is also not embedded.
            return false;
        } else {
            // Throwing here separates "not embedded" (false) from "not a known model" (exception).
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Answers the RealmProxyMediator query with a constant and reads no state. Nothing in this
     * class consults the value itself.
     */
    @Override
    public boolean transformerApplied() {
        // The result is true on every call, independent of any argument or field.
        return true;
    }
}
