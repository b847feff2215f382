/*
 * Shows the stored recipes grouped by their tags and lets the user create, rename and delete
 * groups and move recipes into or out of them through dialogs. refresh loads every recipe off the
 * main thread, fills groupNames from their distinct tags on the first load, and bindRecipeView
 * hands the list, the group names and all callbacks to recipesView. Group edits change Recipe.tags
 * in the shared recipes list in place, rebind the view, then save the touched recipes through
 * AppScope. Filter and expansion flags are read from private preferences in onSetupComplete before
 * the first refresh and written back whenever the view reports a change.
 */
package de.garbelio.trackmytime.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.cleanup.ThemeManager
import com.fenmevik.firestart.storage.RealmStorage
import app.databinding.RecipesBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.ToolbarView
import app.dialogs.ConfirmAllRecipesFragment
import app.dialogs.ConfirmRecipesFragment
import app.dialogs.TextInputDialog
import app.cleanup.AppScope
import app.listeners.AmountChangeListener
import app.listeners.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import listeners.ItemClickListener
import style.ActionStyleBinder

class RecipesActivity : BaseActivity<RecipesBinding>(R.layout.activity_recipes) {
    /**
     * The initial values of this field and allExpansion are the defaults used when no preference
     * has been stored yet.
     */
    private var groupExpansion: Boolean = false
    private var useFilter: Boolean = true
    private var allExpansion: Boolean = true
    /**
     * Ordered group names shown by recipesView; filled from tags only while empty, so later
     * refreshes keep the user's ordering and groups that hold no recipes.
     */
    private val groupNames = mutableListOf<String>()
    /**
     * Null until the first load; later loads refill this same list instance, so dialogs and
     * callbacks holding it see the new data.
     */
    private var recipes: MutableList<Recipe>? = null

    /**
     * Saves the flag, updates the field and the view, then rebinds so the list is redrawn with the
     * new filter setting.
     */
    private fun applyFilterPreference(enabled: Boolean) {
        getSharedPreferences(RecipesActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(getString(R.string.RECIPES_FILTER), enabled)
            .apply()
        useFilter = enabled
        binding.recipesView.setUseFilter(enabled)
        bindRecipeView()
    }

    private fun onFilterChanged(view: View, enabled: Boolean) {
        applyFilterPreference(enabled)
    }

    private fun applyBackgroundStyle(style: ThemeManager.Style) {
        binding.backButton.background = ShapeBuilder().gradient().solidColor(style.accent).build()
        binding.menuButton.background = ShapeBuilder().gradient().solidColor(style.accent).build()
    }

    private fun openRecipeDownload(view: View?) {
        startActivity(Intent(this, RecipeDownloadActivity::class.java))
    }

    private fun openNewRecipe(view: View) {
        startActivity(Intent(this, RecipeActivity::class.java))
    }

    /**
     * Wires the group dialog: cancel opens the rename prompt, confirm opens the picker for recipes
     * to add, and delete takes a recipe out of the group. The dialog lists only recipes tagged
     * with groupName but also receives the full list. When initialShow is true the fragment is
     * shown; when false only the content of an already shown dialog is replaced.
     */
    private fun populateGroupDialog(dialog: ConfirmRecipesFragment, data: MutableList<Recipe>, groupName: String, initialShow: Boolean) {
        dialog.clickListener = ItemClickListener { _, r -> onGroupRecipeClicked(dialog, r as Recipe) }
        dialog.cancelListener = Disposable { showGroupRename(dialog, groupName, data) }
        dialog.confirmListener = Disposable { openGroupDialog(dialog, data) }
        dialog.deleteListener = AmountChangeListener { recipe -> removeRecipeFromGroup(dialog, data, recipe as Recipe) }
        val filtered = data.filter { it.tags.contains(groupName) }
        if (initialShow) {
            dialog.show(this, ArrayList(filtered), data, groupName)
        } else {
            dialog.setData(ArrayList(filtered), data, groupName)
        }
    }

    private fun showGroupRename(dialog: ConfirmRecipesFragment, groupName: String, data: MutableList<Recipe>) {
        val inputDialog = TextInputDialog()
        inputDialog.setListener { renameGroup(dialog, data, it) }
        // Prefills with the dialog's current name, because an earlier rename may have changed it
        // since groupName was captured.
        inputDialog.showDialog(this, dialog.getName() ?: groupName)
    }

    /**
     * Keeps the group's position: for ["a","b","c"], renaming "b" to "x" gives ["a","x","c"],
     * while renaming "b" to the existing "c" gives ["a","c"], merging both groups.
     */
    private fun renameGroup(dialog: ConfirmRecipesFragment, data: MutableList<Recipe>, newName: String) {
        val position = groupNames.indexOf(dialog.getName())
        groupNames.remove(dialog.getName())
        if (!groupNames.contains(newName)) {
            if (position >= 0) {
                groupNames.add(position, newName)
            } else {
                groupNames.add(newName)
            }
        }
        // dialog.getName() still returns the old name here, because the dialog only receives
        // newName in setData further down.
        val affected = ArrayList(data.filter { it.tags.contains(dialog.getName()) })
        for (r in affected) {
            r.tags.remove(dialog.getName())
            r.tags.add(newName)
            // Removes the duplicate left when a recipe already had the new tag, e.g. [b, x]
            // becomes [x, x] and then [x].
            val unique = r.tags.distinct()
            r.tags.clear()
            r.tags.addAll(unique)
        }
        // Passing newName also updates the dialog's name, which later callbacks read.
        dialog.setData(ArrayList(data.filter { it.tags.contains(newName) }), data, newName)
        bindRecipeView()
        AppScope.launch { RealmStorage.instance.storeAll(affected) }
    }

    private fun openGroupDialog(dialog: ConfirmRecipesFragment, data: MutableList<Recipe>) {
        showSelectDialog(dialog.getName() ?: "", dialog, data)
    }

    /**
     * The recipe keeps its other tags; the group dialog's list is recomputed from the whole data
     * set before the main view is rebound and the recipe is saved.
     */
    private fun removeRecipeFromGroup(dialog: ConfirmRecipesFragment, data: MutableList<Recipe>, recipe: Recipe) {
        recipe.tags.remove(dialog.getName())
        val filtered = data.filter { it.tags.contains(dialog.getName()) }
        dialog.setData(ArrayList(filtered), data)
        bindRecipeView()
        AppScope.launch { RealmStorage.instance.store(recipe) }
    }

    private fun onGroupRecipeClicked(dialog: ConfirmRecipesFragment, r: Recipe) {
        // The group dialog is closed before the editor opens, and the recipe is passed under the
        // "recipeId" extra.
        dialog.dismiss()
        val intent = Intent(this, RecipeActivity::class.java)
        intent.putExtra("recipeId", r.uuid)
        startActivity(intent)
    }

    private fun populateSelectDialog(dialog: ConfirmAllRecipesFragment, data: MutableList<Recipe>, groupName: String, groupDialog: ConfirmRecipesFragment) {
        dialog.clickListener = ItemClickListener { _, r -> addRecipeToGroup(groupName, dialog, groupDialog, data, r as Recipe) }
        // Only recipes not yet in the group are offered, so picking one never adds the group tag
        // twice.
        val available = data.filter { !it.tags.contains(groupName) }
        dialog.setData(ArrayList(available), data)
    }

    /**
     * Tags the picked recipe, closes the picker and refreshes the group dialog behind it so the
     * recipe appears there at once.
     */
    private fun addRecipeToGroup(groupName: String, dialog: ConfirmAllRecipesFragment, groupDialog: ConfirmRecipesFragment, data: MutableList<Recipe>, r: Recipe) {
        r.tags.add(groupName)
        dialog.dismiss()
        val filtered = data.filter { it.tags.contains(groupName) }
        groupDialog.setData(ArrayList(filtered), data)
        bindRecipeView()
        AppScope.launch { RealmStorage.instance.store(r) }
    }

    private fun bindRecipeView() {
        // Does nothing before the first load. Each call sets every callback again and hands over
        // the current data and group names.
        val data = recipes ?: return
        binding.recipesView.setOnClick { view, item -> openRecipeDetail(this, item) }
        binding.recipesView.setOnDelete { item -> deleteRecipeAsync(item) }
        binding.recipesView.setOnGroupClicked { view, group -> onGroupClicked(this, view, group) }
        binding.recipesView.setOnGroupExpansionChanged { expanded -> saveGroupExpansion(this, expanded) }
        binding.recipesView.setOnAllExpansionChanged { expanded -> saveAllExpansion(this, expanded) }
        // The long-click menu works on the data list captured at bind time.
        binding.recipesView.setOnGroupLongClicked { view, group -> showGroupLongClickMenu(this, data, view, group) }
        binding.recipesView.setOnAddGroupClicked { showAddGroupDialog(this, data) }
        binding.recipesView.setData(data, groupNames)
    }

    private fun openRecipeDetail(context: Context, item: Recipe) {
        val intent = Intent(context, RecipeActivity::class.java)
        intent.putExtra("recipeId", item.uuid)
        context.startActivity(intent)
    }

    /**
     * Deletes only from storage; the in-memory list and the view are left unchanged here.
     */
    private fun deleteRecipeAsync(item: Recipe) {
        AppScope.launch { RealmStorage.instance.delete(item) }
    }

    private fun onGroupClicked(activity: RecipesActivity, view: View, group: String) {
        activity.createGroupDialog(group)
    }

    /**
     * Written to the same preference file and key that onSetupComplete reads.
     */
    private fun saveGroupExpansion(activity: RecipesActivity, expanded: Boolean) {
        activity.getSharedPreferences(activity.javaClass.simpleName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(activity.getString(R.string.RECIPES_GROUP_EXP), expanded)
            .apply()
    }

    private fun saveAllExpansion(activity: RecipesActivity, expanded: Boolean) {
        activity.getSharedPreferences(activity.javaClass.simpleName, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(activity.getString(R.string.RECIPES_ALL_EXP), expanded)
            .apply()
    }

    private fun showGroupLongClickMenu(activity: RecipesActivity, data: MutableList<Recipe>, view: View, group: String) {
        AlertDialog.Builder(activity, ThemeManager.dialogTheme)
            .setMessage(activity.getString(R.string.delete_group_title))
            .setPositiveButton(R.string.delete) { dialogInterface, which -> deleteGroup(activity, group, data, dialogInterface, which) }
            .setNegativeButton(R.string.cancel) { dialogInterface, which -> dismissDialog(dialogInterface, which) }
            .create()
            .show()
    }

    /**
     * Removes the group name and its tag from every recipe that carries it; the recipes themselves
     * stay, with their remaining tags deduplicated before they are saved.
     */
    private fun deleteGroup(activity: RecipesActivity, group: String, data: MutableList<Recipe>, dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        activity.groupNames.remove(group)
        val affected = ArrayList(data.filter { it.tags.contains(group) })
        for (r in affected) {
            r.tags.remove(group)
            val unique = r.tags.distinct()
            r.tags.clear()
            r.tags.addAll(unique)
        }
        activity.bindRecipeView()
        AppScope.launch { RealmStorage.instance.storeAll(affected) }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun showAddGroupDialog(activity: RecipesActivity, data: MutableList<Recipe>) {
        val dialog = TextInputDialog()
        dialog.setListener { value -> addGroup(activity, data, value) }
        dialog.showDialog(activity, "")
    }

    /**
     * An existing name is not added twice, yet the group and picker dialogs still open for it. The
     * picker is shown over the group dialog so recipes can be chosen right away; if recipes are
     * not loaded yet, no dialog opens.
     */
    private fun addGroup(activity: RecipesActivity, data: MutableList<Recipe>, value: String) {
        if (!activity.groupNames.contains(value)) {
            activity.groupNames.add(value)
        }
        activity.bindRecipeView()
        val groupDialog = activity.createGroupDialog(value)
        if (groupDialog != null) {
            activity.showSelectDialog(value, groupDialog, data)
        }
    }

    /**
     * Returns null, showing nothing, while no recipes are loaded.
     */
    private fun createGroupDialog(currentName: String): ConfirmRecipesFragment? {
        val dialog = ConfirmRecipesFragment()
        val data = recipes ?: return null
        populateGroupDialog(dialog, data, currentName, true)
        return dialog
    }

    private fun showSelectDialog(group: String, groupDialog: ConfirmRecipesFragment, data: MutableList<Recipe>) {
        val selectDialog = ConfirmAllRecipesFragment()
        populateSelectDialog(selectDialog, data, group, groupDialog)
        val filtered = data.filter { !it.tags.contains(group) }
        // The picker gets the same filtered list that populateSelectDialog passed, together with
        // the full list.
        selectDialog.show(this, ArrayList(filtered), data, null)
    }

    override fun setupViews() {
        super.setupViews()
        val toolbar = ToolbarView.FACTORY.create(this, binding.drawerLayout)
        toolbar.findView<TextView>(R.id.itemTitle)?.apply { setText(R.string.finished_recipes) }
        setupNavLists(binding.navInclude.navDocList, binding.navInclude.navColorList, binding.navInclude.navMiscList)
        ActionStyleBinder(binding.backButton) { style -> applyBackgroundStyle(style) }
        // The menu button opens the download screen and the back button opens an empty recipe
        // editor.
        binding.menuButton.setOnClickListener { view -> openRecipeDownload(view) }
        binding.backButton.setOnClickListener { view -> openNewRecipe(view) }
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawerLayout
    }

    override fun onSetupComplete() {
        // Each preference falls back to the field's current value, so a first launch uses filter
        // on, group expansion off and all expansion on.
        useFilter = getSharedPreferences(RecipesActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .getBoolean(getString(R.string.RECIPES_FILTER), useFilter)
        groupExpansion = getSharedPreferences(RecipesActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .getBoolean(getString(R.string.RECIPES_GROUP_EXP), groupExpansion)
        allExpansion = getSharedPreferences(RecipesActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .getBoolean(getString(R.string.RECIPES_ALL_EXP), allExpansion)
        binding.recipesView.setOnFilterChanged { view, enabled -> onFilterChanged(view, enabled) }
        binding.recipesView.setUseFilter(useFilter)
        // Grouping is always on; refresh runs last so the first bind already uses the loaded
        // settings.
        binding.recipesView.setUseGrouping(true)
        refresh()
    }

    /** Loads the stored recipes: when the screen starts and each time it comes back into view. */
    override fun refresh() {
        showLoading()
        launch {
            // Only the storage query runs on the IO dispatcher; the remaining steps run in the
            // launching context.
            val loaded = withContext(Dispatchers.IO) { RealmStorage.instance.findAll(Recipe::class) }
            run {
                // Group names are derived from tags only on the first load, while the list is
                // still empty.
                if (groupNames.isEmpty()) {
                    val tags = mutableListOf<String>()
                    for (r in loaded) {
                        tags.addAll(r.tags)
                    }
                    val unique = tags.distinct()
                    // Case-insensitive order, e.g. ["beta", "Alpha"] becomes ["Alpha", "beta"].
                    val sorted = unique.sortedWith(LowerCaseComparator())
                    groupNames.addAll(sorted)
                }
                val current = loaded.toMutableList()
                // Reuses the existing list when there is one, so references handed to dialogs stay
                // current.
                recipes = recipes?.apply {
                    clear()
                    addAll(current)
                } ?: current
            }
            // When the activity is not resumed, the loaded data is kept in recipes but the view
            // and dialogs are not bound.
            if (isResumed) {
                binding.recipesView.setGroupExpansion(groupExpansion)
                binding.recipesView.setAllExpansion(allExpansion)
                bindRecipeView()
                // Reattach listeners to group and selection dialogs that are still shown
                registerDialog(ConfirmRecipesFragment::class.java) { groupDialog ->
                    val data = recipes
                    val name = groupDialog.getName()
                    if (data != null && name != null) {
                        populateGroupDialog(groupDialog, data, name, false)
                    }
                    // The picker is reattached inside the group dialog's callback, so it is tied
                    // to that dialog and reads that dialog's current name.
                    registerDialog(ConfirmAllRecipesFragment::class.java) { selectDialog ->
                        val selectData = recipes
                        val groupName = groupDialog.getName()
                        if (selectData != null && groupName != null) {
                            populateSelectDialog(selectDialog, selectData, groupName, groupDialog)
                        }
                    }
                }
            }
            // The loading indicator is hidden whether or not the view was rebound.
            hideLoading()
        }
    }

    /**
     * Names that differ only in letter case compare as equal, so their relative order is kept from
     * the input.
     */
    private class LowerCaseComparator : Comparator<String?> {
        override fun compare(left: String?, right: String?): Int {
            return left!!.lowercase().compareTo(right!!.lowercase())
        }
    }
}
