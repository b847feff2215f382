/*
 * Loads kits and sprue collections from storage off the main thread, then fills six gallery tiles
 * with preview images and counts: bits, owned kits, built assemblies, public kits, locators and
 * build plans. Each tile opens its own list screen when tapped. loadData runs the IO reads first,
 * then refreshGalleries, then onDataLoaded, so tiles are bound only after kits, sprues and
 * favorites are set. refresh repeats the whole load, and each gallery refresh also steps through a
 * persisted sequence of tutorial hints.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.R
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.cleanup.ConfigStore
import app.cleanup.KitRepository
import app.cleanup.ThemeManager
import app.databinding.GalleryBinding
import app.gallery.ImageBucket
import tutorial.showHint
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.view.ToolbarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitsAndKitsActivity : BaseActivity<GalleryBinding>(R.layout.activity_bits_and_kits) {

    /**
     * Null until the first load finishes; refreshGalleries treats null as an empty list.
     */
    private var kits: List<Kit>? = null
    private var sprues: List<SprueCollection>? = null
    private val pending = mutableListOf<Any>()
    /**
     * Kit uuids marked as favorites. The set is replaced only when the stored list exists, so
     * otherwise the earlier set is kept.
     */
    private var favorites: HashSet<String> = hashSetOf()

    override fun initViews() {
        super.initViews()
        ToolbarView.create(this, binding.drawer).findView<TextView>(R.id.title)
            ?.text = getString(R.string.bitsAndKits)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawer

    override fun loadData() {
        showLoading()

        // withContext returns to the launching context, so refreshGalleries and onDataLoaded run
        // only after every storage read has completed.
        launch {
            withContext(Dispatchers.IO) {
                // Sprues are ordered by their kit's name, falling back to their own name and then
                // to an empty string.
                sprues =
                    ArrayList(RealmStorage.findAll<SprueCollection>().sortedBy { it.kit?.name ?: it.name ?:""})
                // value unused, accessed for its side effect only
                KitRepository.getBitsBoxKit()

                ConfigStore.getList("kit_favorites")?.let { ids ->
                    favorites = HashSet(ids.toSet())
                }
                // sortedBy is stable, so the second sort puts favorites first (false sorts before
                // true) and keeps name order within each group. For example, favorites B and C
                // with non-favorite A give B, C, A.
                kits =
                    RealmStorage.findAll<Kit>()
                        .sortedBy { it.name ?: "" }
                        .sortedBy { favorites.contains(it.uuid).not() }
                        .toMutableList()
            }
            refreshGalleries()

            onDataLoaded()
        }
    }

    override fun refresh() = loadData()

    private fun refreshGalleries() {
        // A kit that is both owned and a build plan appears in both the owned and the build-plan
        // tiles; public kits exclude both kinds.
        val ownKits = kits?.filter { it.isOwned } ?: emptyList()
        val publicKits = kits?.filter { !it.isOwned && !it.isBuildPlan } ?: emptyList()
        val buildPlans = kits?.filter { it.isBuildPlan } ?: emptyList()
        // Bits with a null or zero amount are dropped. Amounts 3, 0, null and 2 keep two bits, and
        // the tile count becomes 5.
        val allBits = ownKits.flatMap { it.bits }.filter { (it.amount ?: 0)> 0 }
        val assemblies = ownKits.flatMap { it.builtAssemblies }

        showNextHint()

        binding.firstGroup.bindItem(ImageBucket(getString(R.string.bits), 1)
            .also { bucket ->
                bucket.images.addAll(allBits.mapNotNull { it.displayImages.firstOrNull() })
                bucket.count = allBits.sumOf { it.amount ?: 0 }
            }) { view, imageBucket ->
            startActivity(Intent(this, BitsActivity::class.java).apply {
                putExtra("kitId", "")
                putExtra("kitName", getString(R.string.allBits))
            })
        }

        binding.secondGroup.bindItem(ImageBucket(getString(R.string.owned), 1)
            .also { bucket ->
                bucket.images.addAll(ownKits.mapNotNull { it.previewImages.firstOrNull() })
                bucket.count = ownKits.size
                // The light icon is used when no style can be loaded.
                val darkTheme =
                    ThemeManager.loadCurrentStyle()?.isDark ?: false
                bucket.icon = ContextCompat.getDrawable(
                    this,
                    if (darkTheme) R.drawable.ic_kit_dark else R.drawable.ic_kit_light
                )
            }) { view, imageBucket ->
            startActivity(Intent(this, KitsActivity::class.java).apply {
                putExtra("onlyOwn", true)
            })
        }

        binding.thirdGroup.bindItem(ImageBucket(getString(R.string.assemblies), 1)
            .also { bucket ->
                bucket.images.addAll(ownKits.flatMap { kit -> kit.builtAssemblies.mapNotNull { it.previewImages.firstOrNull() }
                })
                bucket.count = assemblies.sumOf { it.amount ?: 1 }
            }) { view, imageBucket ->
            startActivity(Intent(this, AssembliesActivity::class.java).apply {
                putExtra("kitId", "")
                putExtra("kitName", getString(R.string.assemblies))
                putExtra("showNameOnly", true)
                putExtra("showBuilt", true)
            })
        }

        binding.fourthGroup.bindItem(ImageBucket(getString(R.string.kits), 1)
            .also { bucket ->
                bucket.images.addAll(publicKits.mapNotNull { it.previewImages.firstOrNull() })
                bucket.count = publicKits.size
            }) { view, imageBucket ->
            startActivity(Intent(this, KitsActivity::class.java))
        }

        binding.fifthGroup.bindItem(ImageBucket(getString(R.string.locators), 1)
            .also { bucket ->
                bucket.images.addAll(sprues?.mapNotNull {
                    // Each locator shows its kit's first preview, or else its own first image.
                    // Sprues with neither add no image but are still counted.
                    it.kit?.previewImages?.firstOrNull() ?: it.images.firstOrNull()
                } ?: emptyList())
                bucket.count = sprues?.size ?: 0
            }) { view, imageBucket ->
            startActivity(Intent(this, LocatorsActivity::class.java))
        }

        binding.sixthGroup.bindItem(ImageBucket(getString(R.string.buildPlans), 1)
            .also { bucket ->
                bucket.images.addAll(buildPlans.mapNotNull { it.previewImages.firstOrNull() })
                bucket.count = buildPlans.size
            }) { view, imageBucket ->
            startActivity(Intent(this, PlansActivity::class.java))
        }
    }

    /**
     * Shows the hint whose index is stored under "shownHints" in preferences named after this
     * class. When the hint's callback fires, the index is saved one higher and the next hint
     * follows. The chain stops once getOrNull runs past the six texts, so later refreshes show
     * nothing.
     */
    private fun showNextHint() {
        val prefs =
            getSharedPreferences(BitsAndKitsActivity::class.java.simpleName, MODE_PRIVATE)
        val shownHints = prefs.getInt("shownHints", 0)

        val texts = arrayOf(
            getString(R.string.bitsAndKits_bits),
            getString(R.string.bitsAndKits_kits),
            getString(R.string.bitsAndKits_assemblies),
            getString(R.string.bitsAndKits_owned),
            getString(R.string.bitsAndKits_plans),
            getString(R.string.bitsAndKits_locators),
            )

        val views = arrayOf(
            binding.firstCard,
            binding.secondCard,
            binding.thirdCard,
            binding.fourthCard,
            binding.fifthCard,
            binding.sixthCard
        )

        texts.getOrNull(shownHints)?.let { text ->
            val view = views[shownHints]
            showHint(text, view) {
                prefs.edit().putInt("shownHints", shownHints + 1).apply()
                showNextHint()
            }
        }
    }
}
