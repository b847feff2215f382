/*
 * Shows inventory items in a grouped list, with favorite items repeated as copies in a favorites
 * group at the top. onResume wires the view's listeners, then a coroutine loads whatever is still
 * missing on the IO dispatcher (collapsed groups and items) plus the favorite ids, and calls
 * updateList. updateList builds the favorite copies, puts them before the full item list and
 * passes the result through groupItems, which adds headers. Favorite toggles and collapse changes
 * are saved through ConfigStore and kept in the fragment's fields.
 */
package app.dialogs

import android.app.AlertDialog
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.R
import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.cleanup.ThemeManager
import app.databinding.InventoryBinding
import app.cleanup.AppScope
import listeners.AnyItemClickListener as ItemClickListener
import listeners.ItemClickListener as TypedItemClickListener
import app.listeners.AnySelectionListener as SelectionListener
import app.ui.ContextHelper
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class InventoryListFragment :
    BaseBindingDialog<InventoryBinding>(R.layout.dlg_inventory) {

    /**
     * Null means onResume loads the items from InventoryHolder; showWithItems sets them before
     * showing.
     */
    var items: List<InventoryItem>? = null
    var selection: Set<PaletteRef>? = null
    var dataListener: app.listeners.SelectionListener<Any?>? = null
    var sortListener: ItemClickListener? = null
    var longPressListener: ItemClickListener? = null
    /**
     * Null until loaded from ConfigStore in onResume; onCollapseChanged then overwrites it.
     */
    var collapsedGroups: List<String>? = null
    private var sortedItems: ArrayList<InventoryItem>? = null
    /**
     * Null until the coroutine in onResume has loaded it, so favorite clicks before then do
     * nothing.
     */
    private var favoriteUuids: ArrayList<String>? = null

    override fun onResume() {
        super.onResume()
        // Without a data listener, selecting an item would have nowhere to go, so the dialog
        // closes at once.
        if (dataListener == null) {
            Log.e(InventoryListFragment::class.java.name, "No data listener set");
            dismiss()
        } else {
            val favoritesKey = getString(R.string.filter_favorites)
            // The title stays visible when items is null or empty.
            val hideTitle =
                if (items?.isNotEmpty() == true) View.GONE else View.VISIBLE
            binding.titleText.visibility = hideTitle

            binding.inventoryView.useGroups = true
            binding.inventoryView.selection = selection
            binding.inventoryView.onSelectListener = dataListener
            binding.inventoryView.onLongPress = longPressListener
            binding.inventoryView.onSortSelected = sortListener
            binding.inventoryView.onCollapseChanged = TypedItemClickListener<List<String>> { v, i ->
                val group = getString(R.string.category_grouped_collapse)
                collapsedGroups = i
                AppScope.launch { ConfigStore.setList(group, i) }
            }
            binding.inventoryView.onFavoriteClicked = TypedItemClickListener<InventoryItem> { v, i ->
                favoriteUuids?.let {
                    // Toggles the id: remove returns false when it was absent, and then it is
                    // added. For example, with ["a"], clicking "a" gives [] and clicking "b" gives
                    // ["a", "b"].
                    if (!it.remove(i.uuid))
                        it.add(i.uuid)
                    AppScope.launch { ConfigStore.setList(favoritesKey, it) }
                    // Redraws the list so the favorites group reflects the toggle.
                    updateList(items ?: emptyList(), collapsedGroups)
                }
            }
            // Hints appear only if the preference is on (default true) and a long-press listener
            // exists.
            val showHints =
                PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
                    .getBoolean(getString(R.string.preference_show_hints_key), true) &&
                        longPressListener != null
            binding.countText.visibility = if (showHints) View.VISIBLE else View.GONE
            binding.backButton.visibility = if (showHints) View.VISIBLE else View.GONE
            // Taken before the coroutine assigns items, so the progress dialog is dismissed only
            // if it was shown.
            val showProgress = items == null
            launch {
                val indefiniteProgressDialogFragment = RunTaskDialog()
                if (showProgress) {
                    indefiniteProgressDialogFragment.show(ContextHelper.get(this@InventoryListFragment))
                }
                if (collapsedGroups == null) {
                    collapsedGroups = withContext(Dispatchers.IO) {
                        ConfigStore.getList(getString(R.string.category_grouped_collapse))
                    }
                }
                if (items == null) {
                    items = withContext(Dispatchers.IO) {
                        InventoryHolder.getInstance().items
                    }
                }
                // Reloaded on every resume and copied into a mutable list so favorite toggles can
                // edit it; a missing stored list gives an empty one.
                favoriteUuids = withContext(Dispatchers.IO) {
                    ConfigStore.getList(favoritesKey)?.let {
                        ArrayList(it)
                    } ?: ArrayList()
                }
                updateList(items ?: emptyList(), collapsedGroups)
                if (showProgress) {
                    indefiniteProgressDialogFragment.dismiss()
                }
                // Buttons get their handlers only after loading finishes.
                binding.backButton.setOnClickListener {
                    hideHints()
                }
                binding.saveButton.setOnClickListener {
                    showInfoDialog()
                }
                binding.addButton.setOnClickListener {
                    // Null is passed to the listener for the add button instead of an item.
                    dataListener?.onSelected(null)
                }
            }
        }
    }

    fun showWithItems(context: AppCompatActivity, items: List<InventoryItem>) {
        this.items = items
        super.show(context.supportFragmentManager, InventoryListFragment::class.java.name)
    }

    fun setProgressVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.addButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun updateList(list: List<InventoryItem>, collapsedList: List<String>?) {
        items = list
        val ungroupedName = getString(R.string.favorites)
        // Favorites are copies with their group replaced, so each favorite appears twice: once
        // here and once in its own group.
        val favoritesList = list.filter {
            favoriteUuids?.contains(it.uuid) == true
        }.map {
            copyWithGroup(it, ungroupedName)
        }
        binding.inventoryView.favorites = favoritesList
        // Favorites come first. For example, A(g1) and B(g2) with favorite B give [B'(Favorites),
        // A, B], which groupItems turns into [header Favorites, B', header g1, A, header g2, B].
        sortedItems = ArrayList(favoritesList + items.orEmpty())

        val displayItems = groupItems(sortedItems ?: emptyList())
        binding.inventoryView.setItems(displayItems, collapsedList)
    }

    private fun copyWithGroup(f: InventoryItem, groupName: String): InventoryItem {
        // The copy keeps uuid, paletteRef and amount; every other field keeps its default.
        val copy = InventoryItem(f.uuid)
        copy.paletteRef = f.paletteRef
        copy.amount = f.amount
        copy.group = groupName
        return copy
    }

    private fun hideHints() {
        binding.countText.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        // Stored as false so the hints stay hidden the next time the dialog opens.
        PreferenceManager.getDefaultSharedPreferences(ContextHelper.get(this))
            .edit().putBoolean(getString(R.string.preference_show_hints_key), false).apply()
    }

    private fun showInfoDialog() {
        AlertDialog.Builder(ContextHelper.get(this), ThemeManager.dialogTheme)
            .setPositiveButton(R.string.action_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setMessage(R.string.remark_inventory)
            .create().show()
    }

    // Inserts a header item (only its group set) before each run of items sharing a group
    private fun groupItems(ungrouped: List<InventoryItem>): List<InventoryItem> {
        // Starts at null, so leading items with a null group get no header. A group that shows up
        // again after a different group gets a second header.
        var lastGroup: String? = null
        return buildList {
            for (f in ungrouped) {
                if (f.group != lastGroup) {
                    lastGroup = f.group
                    add(InventoryItem().apply {
                        group = f.group
                    })
                }
                add(f)
            }
        }
    }
}
