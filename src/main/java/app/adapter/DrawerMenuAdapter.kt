/*
 * Builds the entries of an app navigation drawer as a RecyclerView adapter. The MenuType passed in
 * decides which fixed list of entries buildItems produces. That list is built once, when the
 * adapter is constructed, and is then read by getItem, getItemCount and bindItem. Each entry
 * carries a title string, an icon resource and click handlers. Every handler starts its target
 * activity only if the hosting context is not already that exact class, and then closes the
 * drawer.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.model.DrawerMenuItem
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.AboutActivity
import de.garbelio.trackmytime.app.BitsAndKitsActivity
import de.garbelio.trackmytime.app.ChartsActivity
import de.garbelio.trackmytime.app.CollectionsActivity
import de.garbelio.trackmytime.app.HelpActivity
import de.garbelio.trackmytime.app.ImprintActivity
import de.garbelio.trackmytime.app.InspectionsActivity
import de.garbelio.trackmytime.app.InventoryActivity
import de.garbelio.trackmytime.app.LibraryActivity
import de.garbelio.trackmytime.app.MainActivity_
import de.garbelio.trackmytime.app.MyColorsActivity
import de.garbelio.trackmytime.app.PaintSetsActivity
import de.garbelio.trackmytime.app.RecipesActivity
import de.garbelio.trackmytime.app.SettingsActivity
import de.garbelio.trackmytime.app.TodosActivity
import de.garbelio.trackmytime.app.ToolsActivity
import de.garbelio.trackmytime.app.WishlistActivity
import de.garbelio.trackmytime.view.items.RevealPopup

/**
 * The context is used in three ways: it resolves titles, it starts activities, and its runtime
 * class is the "already here" test. drawerLayout is only used to close the drawer on the START
 * side.
 */
class DrawerMenuAdapter(
    private val context: Context,
    private val type: MenuType,
    private val drawerLayout: DrawerLayout
) : HeaderFooterRecyclerAdapter() {

    /**
     * Filled during construction from context and type, which are already assigned because
     * constructor parameters come before property initializers. The list is never rebuilt, so
     * changing menus means creating a new adapter.
     */
    private val items: List<DrawerMenuItem> = buildItems()

    /**
     * Short-click handler for the COLORS menu. javaClass is compared for exact equality, so a
     * subclass of InspectionsActivity would still start a new InspectionsActivity. The View
     * argument is not read by this handler or by any of the open* handlers.
     */
    private fun openInspections(v: View?) {
        if (context.javaClass != InspectionsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, InspectionsActivity::class.java))
        }
        // Runs whether or not an activity was started, so tapping the entry for the current screen
        // only dismisses the drawer.
        closeDrawer()
    }

    /**
     * Short-click handler for the Tools entry in the MISC menu, launching ToolsActivity without
     * extras.
     */
    private fun openTools(v: View?) {
        if (context.javaClass != ToolsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, ToolsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * Long-click handler for the Tools entry. It uses the same exact-class check but adds the
     * boolean extra "withDebugTools" = true to the intent. If the context is already a
     * ToolsActivity, nothing is started, so no extra is delivered. Returning true consumes the
     * long press.
     */
    private fun openToolsWithDebug(v: View?): Boolean {
        if (context.javaClass != ToolsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, ToolsActivity::class.java).apply {
                putExtra("withDebugTools", true)
            })
        }
        closeDrawer()
        return true
    }

    /**
     * MISC entry for SettingsActivity; same start-unless-already-there-then-close pattern.
     */
    private fun openSettings(v: View?) {
        if (context.javaClass != SettingsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, SettingsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * MISC entry for HelpActivity.
     */
    private fun openHelp(v: View?) {
        if (context.javaClass != HelpActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, HelpActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * MISC entry for AboutActivity.
     */
    private fun openAbout(v: View?) {
        if (context.javaClass != AboutActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, AboutActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * MISC entry for ImprintActivity, the last item of the MISC list.
     */
    private fun openImprint(v: View?) {
        if (context.javaClass != ImprintActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, ImprintActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * DOCUMENTATION entry for CollectionsActivity.
     */
    private fun openCollections(v: View?) {
        if (context.javaClass != CollectionsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, CollectionsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * DOCUMENTATION entry for BitsAndKitsActivity.
     */
    private fun openBitsAndKits(v: View?) {
        if (context.javaClass != BitsAndKitsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, BitsAndKitsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * DOCUMENTATION entry for RecipesActivity.
     */
    private fun openRecipes(v: View?) {
        if (context.javaClass != RecipesActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, RecipesActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * DOCUMENTATION entry for ChartsActivity, the last item of the DOCUMENTATION list.
     */
    private fun openCharts(v: View?) {
        if (context.javaClass != ChartsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, ChartsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * COLORS entry for InventoryActivity, first in that list.
     */
    private fun openInventory(v: View?) {
        if (context.javaClass != InventoryActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, InventoryActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * COLORS entry for WishlistActivity.
     */
    private fun openWishlist(v: View?) {
        if (context.javaClass != WishlistActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, WishlistActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * COLORS entry for MyColorsActivity.
     */
    private fun openMyColors(v: View?) {
        if (context.javaClass != MyColorsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, MyColorsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * COLORS entry for PaintSetsActivity.
     */
    private fun openPaintSets(v: View?) {
        if (context.javaClass != PaintSetsActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, PaintSetsActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * Checks the START drawer before closing it, so calling this while the drawer is already
     * closed does nothing.
     */
    private fun closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Produces the list for the current type; list order is adapter position order. Titles are
     * resolved through context.getString at build time, so a later locale change is not reflected
     * until a new adapter is made. Items built with three arguments rely on DrawerMenuItem's own
     * default for the long-click handler.
     */
    private fun buildItems(): MutableList<DrawerMenuItem> {
        return mutableListOf<DrawerMenuItem>().apply {
            when (type) {
                MenuType.DOCUMENTATION -> {
                    add(DrawerMenuItem(
                        context.getString(R.string.action_dashboard),
                        R.drawable.ic_dashboard,
                        { openMain(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_todos),
                        R.drawable.ic_view_list_white_24dp,
                        { openTodos(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_collections),
                        R.drawable.ic_collection,
                        { openCollections(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_bitsandkits),
                        R.drawable.ic_bitsandkits_24dp,
                        { openBitsAndKits(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_recipes),
                        R.drawable.ic_recipes_24dp,
                        { openRecipes(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_charts),
                        R.drawable.ic_charts_24dp,
                        { openCharts(it) }
                    ))
                }
                // Six entries in this order: inventory, wishlist, my colors, paint sets, library,
                // inspections.
                MenuType.COLORS -> {
                    add(DrawerMenuItem(
                        context.getString(R.string.header_inventory),
                        R.drawable.ic_inventory_24dp,
                        { openInventory(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_wishlist),
                        R.drawable.ic_wishlist_24dp,
                        { openWishlist(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_mycolors),
                        R.drawable.ic_cookies_24dp,
                        { openMyColors(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_paintsets),
                        R.drawable.ic_paintsets_24dp,
                        { openPaintSets(it) }
                    ))
                    // Library is the only COLORS entry given an explicit long-click handler.
                    add(DrawerMenuItem(
                        context.getString(R.string.action_library),
                        R.drawable.ic_library_books_24dp,
                        { openLibrary(it) },
                        // long click is consumed without any action
                        { true }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_inspections),
                        R.drawable.ic_inspections_24dp,
                        { openInspections(it) }
                    ))
                }
                // Five entries in this order: tools, settings, help, about, imprint.
                MenuType.MISC -> {
                    // The only entry in any menu whose long press does something different from
                    // its click: it opens ToolsActivity with the debug extra.
                    add(DrawerMenuItem(
                        context.getString(R.string.header_tools),
                        R.drawable.ic_tools_24dp,
                        { openTools(it) },
                        { openToolsWithDebug(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_settings),
                        R.drawable.ic_settings_24dp,
                        { openSettings(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.header_help),
                        R.drawable.ic_menu_help_24dp,
                        { openHelp(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.action_about),
                        R.drawable.ic_info_outline_white_24dp,
                        { openAbout(it) }
                    ))
                    add(DrawerMenuItem(
                        context.getString(R.string.action_imprint),
                        R.drawable.ic_gavel_white_24dp,
                        { openImprint(it) }
                    ))
                }
            }
        }
    }

    /**
     * DOCUMENTATION entry at position 0. It targets the class MainActivity_, so a context whose
     * class is anything else, including a superclass of MainActivity_, triggers a start.
     */
    private fun openMain(v: View?) {
        if (context.javaClass != MainActivity_::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, MainActivity_::class.java))
        }
        closeDrawer()
    }

    private fun openTodos(v: View?) {
        if (context.javaClass != TodosActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, TodosActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * COLORS entry for LibraryActivity.
     */
    private fun openLibrary(v: View?) {
        if (context.javaClass != LibraryActivity::class.java) {
            val targetContext = context
            targetContext.startActivity(Intent(targetContext, LibraryActivity::class.java))
        }
        closeDrawer()
    }

    /**
     * Reads straight from the fixed list, so a position outside 0 until items.size throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): DrawerMenuItem = items[position]

    /**
     * The cast depends on holders wrapping views from createItemView, which always returns a
     * RevealPopup. The click and long-click listeners are replaced on every bind, so a recycled
     * view never keeps the handlers of its previous position.
     */
    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        (holder.rootView as RevealPopup).apply {
            setContent(item.title, item.icon)
            setOnClickListener(item.onClick)
            setOnLongClickListener(item.onLongClick)
        }
    }

    /**
     * Does not bind anything itself. It asks RecyclerView to rebind the position, which ends up in
     * onBindViewHolder.
     */
    override fun onBindItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * viewType is ignored; every row is a fresh RevealPopup built on the adapter's context.
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): RevealPopup {
        return RevealPopup(context)
    }

    /**
     * Counts only the built menu entries.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Delegates to bindItem, where the real binding happens.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    /**
     * Chosen once per adapter instance. Each value selects one of the three fixed item lists in
     * buildItems.
     */
    enum class MenuType {
        DOCUMENTATION,
        COLORS,
        MISC
    }
}
