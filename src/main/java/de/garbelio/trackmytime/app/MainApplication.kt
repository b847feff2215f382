/*
 * Sets up process-wide state when the app starts, in a fixed order. onCreate first stores a weak
 * reference to the application in the companion, because the companion's app accessor depends on
 * it. It then registers a split-install listener that loads a native library, configures theme and
 * logging, and sets the storage file names, key and path. Next it maps each model class to its
 * storage adapter and blocks until the categories are loaded. Finally, activity lifecycle
 * callbacks keep currentActivity pointing at the latest created or started activity.
 */
package de.garbelio.trackmytime.app

import util.ViewUtils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.collection.CollectionStageStatus
import de.garbelio.trackmytime.model.common.Achievement
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.ConfigValueList
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.ImageContainer
import de.garbelio.trackmytime.model.common.User
import de.garbelio.trackmytime.model.inventory.Inspections
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.Stash
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.ColorMix
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.PaletteRefContainer
import de.garbelio.trackmytime.model.recipes.Ingredient
import de.garbelio.trackmytime.model.recipes.Instruction
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.model.tracking.CollapsedTrackingItem
import de.garbelio.trackmytime.model.tracking.Session
import de.garbelio.trackmytime.model.tracking.Task
import de.garbelio.trackmytime.model.tracking.Todo
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.model.tracking.Workload
import de.garbelio.trackmytime.storage.bitz.AssemblyDO
import de.garbelio.trackmytime.storage.bitz.BitDO
import de.garbelio.trackmytime.storage.bitz.KitDO
import de.garbelio.trackmytime.storage.bitz.SprueBitDO
import de.garbelio.trackmytime.storage.bitz.SprueCollectionDO
import de.garbelio.trackmytime.storage.collection.CollectionCategoryDO
import de.garbelio.trackmytime.storage.collection.CollectionItemDO
import de.garbelio.trackmytime.storage.collection.CollectionStageDO
import de.garbelio.trackmytime.storage.collection.CollectionStageStatusDO
import de.garbelio.trackmytime.storage.common.CommentStorage
import de.garbelio.trackmytime.storage.common.ImageContainerDO
import de.garbelio.trackmytime.storage.common.ImageStorage
import de.garbelio.trackmytime.storage.common.StoredAchievement
import de.garbelio.trackmytime.storage.common.StoredConfigValue
import de.garbelio.trackmytime.storage.common.StoredConfigValueList
import de.garbelio.trackmytime.storage.common.StoredUser
import de.garbelio.trackmytime.storage.inventory.InventoryItemDb
import de.garbelio.trackmytime.storage.inventory.ProductCategoryDb
import de.garbelio.trackmytime.storage.inventory.ProductDb
import de.garbelio.trackmytime.storage.inventory.StashStorage
import de.garbelio.trackmytime.storage.inventory.StoredInspections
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
import de.garbelio.trackmytime.storage.tracking.CollapsedTrackingItemStorage
import de.garbelio.trackmytime.storage.tracking.SessionStorage
import de.garbelio.trackmytime.storage.tracking.StoredWorkload
import de.garbelio.trackmytime.storage.tracking.TaskDO
import de.garbelio.trackmytime.storage.tracking.TodoDO
import de.garbelio.trackmytime.storage.tracking.TrackingItemStorage

import androidx.preference.PreferenceManager
import app.cleanup.LibraryCache
import app.cleanup.ThemeManager
import kotlinx.coroutines.runBlocking
import logging.LogRelay

import startup.AppStartup

import java.lang.ref.WeakReference

class MainApplication : Application() {
    /**
     * Written only through the companion's setCurrentActivity, by the created and started
     * callbacks. The destroyed callback clears it only when it still points at the destroyed
     * activity.
     */
    var currentActivity: Activity? = null
        private set

    companion object {
        /**
         * Weak, so this holder alone does not keep the application reachable; it stays null until
         * onCreate assigns it.
         */
        private var instanceRef: WeakReference<MainApplication>? = null
        /**
         * Null-tolerant accessor: yields null before onCreate has run or after the referent is
         * cleared.
         */
        val instance: MainApplication?
            get() = instanceRef?.get()
        /**
         * Unlike instance, this throws NullPointerException when read before onCreate has set
         * instanceRef. The Realm.setContext call in onCreate relies on the assignment at its top.
         */
        val app: MainApplication?
            get() = instanceRef!!.get()

        /**
         * Runs when the MainApplication class is initialized, ahead of onCreate; an
         * UnsatisfiedLinkError from System.loadLibrary is not caught here.
         */
        init {
            System.loadLibrary("realm-dos")
        }

        private var mode: BuildMode = BuildMode.NORMAL

        /**
         * The single write path for currentActivity; the lifecycle callbacks pass an activity to
         * set it and null to clear it.
         */
        private fun setCurrentActivity(app: MainApplication, activity: Activity?) {
            app.currentActivity = activity
        }

        // loads the native library once the split install has finished
        private fun loadSplitLibrary(app: MainApplication, e: SplitInstallSessionState) {
            // The listener receives every session state change, for example pending, downloading
            // or failed; all but INSTALLED return here with no effect.
            if (e.status() != SplitInstallSessionStatus.INSTALLED) return
            try {
                // Loads through a new package context of this app, created with no flags, after
                // the split is in place. An UnsatisfiedLinkError is only printed, so startup goes
                // on without that library.
                SplitInstallHelper.loadLibrary(app.createPackageContext(app.packageName, 0), "barhopper_v3")
            } catch (ex: UnsatisfiedLinkError) {
                ex.printStackTrace()
            }
        }

        /**
         * Target of the LogRelay listener: each relayed message becomes a Crashlytics log line,
         * attached to later crash reports rather than sent as an event of its own.
         */
        private fun logCrashlyticsMessage(message: String) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(message)
        }
    }
    /**
     * lateinit: assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSplitInstallManager: SplitInstallManager
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate() {
        // Assigned before everything else, including super.onCreate, because the app accessor used
        // by Realm.setContext below dereferences instanceRef with !!.
        instanceRef = WeakReference(this)
        super.onCreate()
        // The manager and its listener are never unregistered in this code, so an install that
        // finishes at any later point in the process still triggers loadSplitLibrary.
        mSplitInstallManager = SplitInstallManagerFactory.create(this)
        mSplitInstallManager.registerListener { e: SplitInstallSessionState ->
            loadSplitLibrary(
                this,
                e
            )
        }

        // AppStartup runs before the theme, logging and storage setup below, none of which is
        // configured yet at this point.
        AppStartup.init(this)
        // The colour style the settings saved, else the default one, for every screen's views.
        ThemeManager.initDefaults()
        ThemeManager.loadFromPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        // Registered before the storage setup, so messages relayed during configuration and the
        // blocking category load already reach Crashlytics.
        LogRelay.setListener { message: String ->
            logCrashlyticsMessage(
                message
            )
        }

        // Hands the storage layer a weak reference, so it does not hold the application strongly;
        // app is non-null here because instanceRef was set at the top of onCreate.
        Realm.setContext(WeakReference(app))

        val startTime = System.currentTimeMillis()
        Log.d(
            ViewUtils.tag(
                this
            ), "Time taken: " + (System.currentTimeMillis() - startTime)
        )

        // The file names, key and custom path are all set before any register call and before the
        // category load, which is the first store access in this method.
        RealmStorage.setFileName("fenmevik.realm")
        RealmStorage.setRxFileName("fenmevik.rx")

        val keyList = "REALM_ENCRYPTION_KEY_PLACEHOLDER"

        // The key is the UTF-8 encoding of keyList, so its length is that string's byte count;
        // this byte array is what setEncryptionKey receives.
        val keyBytes = keyList.toByteArray(Charsets.UTF_8)

        RealmStorage.setEncryptionKey(keyBytes)

        val hexChars = StringBuilder(keyBytes.size * 2)
        for (byte in keyBytes) {
            String.format("%02x", byte)
        }

        RealmStorage.setCustomPath("raw/products.realm")

        // Each call maps a model class to the adapter object that stores it. All of them finish
        // before the category load and before any activity exists. That way, stores such as
        // MyColorsActivity's for PaletteRef and PaletteRefContainer find their class already
        // registered.
        RealmStorage.register(ColorMix::class, ColorMixStorage())
        RealmStorage.register(ColorComponent::class, ColorComponentStorage())
        RealmStorage.register(Comment::class, CommentStorage())
        RealmStorage.register(Image::class, ImageStorage())
        RealmStorage.register(PaletteEntry::class, PaletteEntryStorage())
        RealmStorage.register(PaletteRef::class, PaletteRefStorage())
        RealmStorage.register(Session::class, SessionStorage())
        RealmStorage.register(TrackingItem::class, TrackingItemStorage())
        RealmStorage.register(InventoryItem::class, InventoryItemDb())
        RealmStorage.register(ProductCategory::class, ProductCategoryDb())
        RealmStorage.register(Product::class, ProductDb())

        RealmStorage
            .register(CollapsedTrackingItem::class, CollapsedTrackingItemStorage())
        RealmStorage
            .register(PaletteRefContainer::class, PaletteRefContainerStorage())
        RealmStorage.register(Recipe::class, RecipeStorage())
        RealmStorage.register(Ingredient::class, IngredientStorage())
        RealmStorage.register(Instruction::class, InstructionStorage())
        RealmStorage.register(Stash::class, StashStorage())
        RealmStorage.register(ConfigValue::class, StoredConfigValue())
        RealmStorage.register(ConfigValueList::class, StoredConfigValueList())
        RealmStorage.register(User::class, StoredUser())
        RealmStorage.register(Inspections::class, StoredInspections())
        RealmStorage.register(Workload::class, StoredWorkload())
        RealmStorage.register(Achievement::class, StoredAchievement())
        RealmStorage.register(PaintSet::class, StoredPaintSet())
        RealmStorage.register(PaintSetStash::class, StoredPaintSetStash())
        RealmStorage.register(Swatch::class, StoredSwatch())
        RealmStorage.register(CollectionCategory::class, CollectionCategoryDO())
        RealmStorage.register(CollectionItem::class, CollectionItemDO())
        RealmStorage.register(CollectionStage::class, CollectionStageDO())
        RealmStorage
            .register(CollectionStageStatus::class, CollectionStageStatusDO())
        RealmStorage.register(Kit::class, KitDO())
        RealmStorage.register(Bit::class, BitDO())
        RealmStorage.register(Assembly::class, AssemblyDO())
        RealmStorage.register(SprueBit::class, SprueBitDO())
        RealmStorage.register(SprueCollection::class, SprueCollectionDO())
        RealmStorage.register(ImageContainer::class, ImageContainerDO())
        RealmStorage.register(Todo::class, TodoDO())
        RealmStorage.register(Task::class, TaskDO())
        // The product categories (brand and type of every paint row), once the store is set up and
        // before any screen reads them; the load seeds the store or migrates its library first.
        runBlocking { LibraryCache.loadCategories(this@MainApplication, false) }

        // The created and started callbacks set currentActivity, and the destroyed callback clears
        // it when the destroyed activity is the current one.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Both created and started set the activity. An activity returning to the front from
            // the background therefore becomes current again at onStart, even though it was
            // created earlier.
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                setCurrentActivity(this@MainApplication, activity)
            }

            override fun onActivityStarted(activity: Activity) {
                setCurrentActivity(this@MainApplication, activity)
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            // The identity check keeps a newer activity current. For example, A starts, then B is
            // created so current is B; when A is destroyed, A !== B and current stays B.
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) setCurrentActivity(this@MainApplication, null)
            }
        })
    }


    /**
     * Two build modes; the companion's mode field holds one and starts as NORMAL.
     */
    enum class BuildMode {
        NORMAL, TESTING
    }
}
