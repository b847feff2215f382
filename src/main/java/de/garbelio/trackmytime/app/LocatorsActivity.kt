/*
 * Lists the stored sprue collections as kit items and lets the user open one or delete it through
 * a long-press menu. loadData reads every SprueCollection from RealmStorage on the IO dispatcher,
 * sorts them and keeps them in sprueCollections. refreshList then turns each collection into a
 * display Kit whose sprues field points back to it. Clicks and long presses use that
 * back-reference to find the collection again by uuid. Deleting removes the entry from the
 * in-memory list, passes the storage delete to AppScope, and redraws.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.fenmevik.firestart.storage.RealmStorage
import app.databinding.ActivityLocatorsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.KitItemView
import util.showConfirmDialog
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ContextMenuBuilder
import style.ActionStyleBinder
import app.cleanup.AppScope

class LocatorsActivity : BaseActivity<ActivityLocatorsBinding>(R.layout.activity_locators) {

    /**
     * Stays null until loadData assigns it. While it is null, refreshList shows an empty list and
     * the uuid lookups find nothing.
     */
    private var sprueCollections: MutableList<SprueCollection>? = null

    /**
     * Each item's name is the sprue's own name, then its kit's name, then "-". Null and empty
     * strings both count as missing.
     */
    private fun refreshList() {
        binding<ActivityLocatorsBinding>().kitList.apply {
            onItemClicked = { openLocator(it as Kit) }
            onItemLongClicked = { view, item -> onLocatorLongPressed(view as KitItemView, item as Kit) }
        }.applyItems(sprueCollections?.map { sprue ->
            Kit(
                sprue.name.takeUnless { it.isNullOrEmpty() }
                    ?: sprue.kit?.name.takeUnless { it.isNullOrEmpty() }
                    ?: "-"
            ).apply {
                // A kit with an empty image list falls back to the sprue's images. For example, a
                // kit with 0 images and a sprue with 2 gives 2.
                val imagesSource = sprue.kit?.images?.ifEmpty { null } ?: sprue.images
                images.addAll(imagesSource)
                propagation = false
                tags.addAll(sprue.kit?.tags ?: emptyList())
                // Sprue bits with no bit are dropped rather than added as null.
                bits.addAll(sprue.sprueBits.mapNotNull { it.bit })
                // This back-reference is the only link that openLocator and onLocatorLongPressed
                // use to map a clicked item back to its collection.
                sprues = sprue
            }
        } ?: emptyList())
    }

    override fun setupViews() {
        super.setupViews()
        ToolbarView.FACTORY.create(this, binding<ActivityLocatorsBinding>().appDrawerLayout).findView<TextView>(R.id.name)?.text =
            getString(R.string.title_activity_locators)
        binding<ActivityLocatorsBinding>().navigation.apply {
            setupNavLists(navDocList, navColorList, navMiscList)
        }
        ActionStyleBinder(binding<ActivityLocatorsBinding>().header) { style ->
            binding<ActivityLocatorsBinding>().header.background = ShapeBuilder().rectangle().solidColor(style.accent).build()
            binding<ActivityLocatorsBinding>().webButton.background = ShapeBuilder().rectangle().solidColor(style.accent).build()
        }

        // Opens KitsActivity with the web flag set to true. openLocator sends false to
        // LocatorActivity instead.
        binding<ActivityLocatorsBinding>().webButton.setOnClickListener {
            val intent = Intent(this, KitsActivity::class.java)
            intent.putExtra("web", true)
            startActivity(intent)
        }

        binding<ActivityLocatorsBinding>().webButton.isVisible = true
    }


    override fun getDrawerLayout(): DrawerLayout =
        binding<ActivityLocatorsBinding>().appDrawerLayout

    override fun loadData() {
        showLoading()
        launch {
            this@LocatorsActivity.sprueCollections =
                withContext(Dispatchers.IO) {
                    // Sorted by kit name, then the sprue's name. Entries with neither name sort as
                    // an empty string, so they come first.
                    RealmStorage.instance.findAll(SprueCollection::class)
                        .sortedBy { it.kit?.name ?: it.name ?: "" }
                        .toMutableList()
                }
            // Round trip through the IO dispatcher before the list is shown
            withContext(Dispatchers.IO) { }
            refreshList()
            hideLoading()
        }
    }

    private fun onLocatorLongPressed(view: KitItemView, item: Kit) {
        // The menu is not shown if the list is not loaded yet or no collection has the item's
        // uuid.
        val sprue = sprueCollections?.firstOrNull { it.uuid == item.sprues?.uuid } ?: return
        showSprueMenu(sprue, view)
    }

    private fun showSprueMenu(sprue: SprueCollection, v: View) {
        ContextMenuBuilder(this).addItem(getString(R.string.delete), R.drawable.round_delete_24) {
            confirmDelete(sprue)
        }.show(v, this)
    }

    private fun confirmDelete(sprue: SprueCollection) {
        val message = getString(R.string.prompt_delete_sprue)
        val title = getString(R.string.delete)
        showConfirmDialog(this, message, title) {
            deleteSprue(sprue)
        }
    }

    private fun deleteSprue(sprue: SprueCollection) {
        // The entry is removed from memory before the storage delete, so the refresh below already
        // leaves it out.
        sprueCollections?.remove(sprue)
        AppScope.execute {
            RealmStorage.instance.delete(sprue)
        }
        refreshList()
    }

    private fun openLocator(kit: Kit) {
        val intent = Intent(this, LocatorActivity::class.java)
        // Collections with a kit pass kitId, and the others pass sprueId. If no collection
        // matches, neither extra is set and only web is sent.
        sprueCollections?.firstOrNull { it.uuid == kit.sprues?.uuid }?.let { sprue ->
            sprue.kit?.let {
                intent.putExtra("kitId", it.uuid)
            } ?: run {
                intent.putExtra("sprueId", sprue.uuid)
            }
        }
        intent.putExtra("web", false)
        startActivity(intent)
    }

}
