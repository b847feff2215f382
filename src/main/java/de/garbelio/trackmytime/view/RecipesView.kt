/*
 * Builds its whole layout in code: a groups header and two-column grid, then an all-recipes header
 * and a list that takes the remaining height. The data lives in private flags and copied lists;
 * setData rebuilds the grid adapter and calls showRecipes, which filters into the list adapter.
 * updateVisibility derives every part's visibility from the grouping and expansion flags.
 * Listeners are only stored, and a null one drops its event.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecipeAdapter
import app.adapter.RecipeTagAdapter
import app.databinding.RecipesListBinding
import app.listeners.AmountChangeListener
import app.ui.ImageSwipeCallback
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import listeners.ItemClickListener

/**
 * The recipes of RecipesActivity and of the group dialogs: the groups (one card per tag, a tap
 * opens the group, a long tap offers to delete it, a button adds one) and below them all recipes
 * (a tap opens one, a swipe deletes it). Both parts expand and collapse; with the filter on, the
 * list below shows only the recipes that are in no group.
 */
open class RecipesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Set by the generated RecipesView_ once its layout is bound. */
    @JvmField
    protected var recipesBinding: RecipesListBinding? = null

    private var onClick: ItemClickListener<Recipe>? = null
    private var onDelete: AmountChangeListener<Recipe>? = null
    private var onGroupClicked: ((View, String) -> Unit)? = null
    private var onGroupLongClicked: ((View, String) -> Unit)? = null
    private var onAddGroupClicked: (() -> Unit)? = null
    private var onGroupExpansionChanged: ((Boolean) -> Unit)? = null
    private var onAllExpansionChanged: ((Boolean) -> Unit)? = null
    private var onFilterChanged: ((View, Boolean) -> Unit)? = null

    /**
     * useFilter only changes the list while useGrouping is also on; see showRecipes.
     */
    private var useFilter = false
    private var useGrouping = false
    /**
     * Both sections start expanded, but nothing but the list shows until grouping is switched on.
     */
    private var groupExpansion = true
    private var allExpansion = true
    /**
     * Private copies: setData copies the caller's lists, and a swipe replaces recipes with a new
     * list, so the caller's list is never changed here.
     */
    private var recipes: List<Recipe> = emptyList()
    private var groups: List<String> = emptyList()

    private val groupsHeader = LinearLayout(context)
    private val collectionsTitle = TextView(context).apply { setText(R.string.recipes_groups_title) }
    private val addGroupButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_input_add) }
    private val groupsGrid = GridView(context).apply { numColumns = 2 }
    private val allHeader = LinearLayout(context)
    private val allTitle = TextView(context).apply { setText(R.string.recipes_all_title) }
    private val filterBox = CheckBox(context).apply { setText(R.string.recipes_filter) }
    private val recipeList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    private val recipeAdapter = RecipeAdapter(context, ArrayList())

    init {
        orientation = VERTICAL
        groupsHeader.addView(collectionsTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        groupsHeader.addView(addGroupButton)
        allHeader.addView(allTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        allHeader.addView(filterBox)
        addView(groupsHeader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(groupsGrid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(allHeader, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 lets the list take whatever height is left below the headers and
        // grid, which wrap their content.
        addView(recipeList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        collectionsTitle.setOnClickListener { toggleCollections() }
        addGroupButton.setOnClickListener { onAddGroupClick() }
        allTitle.setOnClickListener { toggleAll() }
        // The box also fires when checked from code; setUseFilter sets useFilter before checking
        // it, so that echo matches and stays silent. A user toggle only reports to onFilterChanged
        // and changes neither useFilter nor the list; that happens through setUseFilter.
        filterBox.setOnCheckedChangeListener { view, checked ->
            if (checked != useFilter) onFilterChanged?.invoke(view, checked)
        }
        recipeList.adapter = recipeAdapter
        // Taps on a recipe arrive through the adapter's header listener and are passed on to
        // onClick as a Recipe.
        recipeAdapter.setHeaderAdapter(ItemClickListener<Any> { view, item -> onClick?.onItemClick(view, item as Recipe) })
        // a swipe reaches the adapter as an item click: the recipe goes from the list
        recipeAdapter.setOnItemClickListener { event ->
            val recipe = event.item as Recipe
            // Minus removes the first recipe equal to the swiped one; the list is shown again
            // before onDelete hears of the removal.
            recipes = recipes - recipe
            showRecipes()
            onDelete?.onChanged(recipe)
        }
        ItemTouchHelper(ImageSwipeCallback(recipeAdapter)).attachToRecyclerView(recipeList)
        // With grouping off at start, only the recipe list is visible.
        updateVisibility()
    }

    /** Called by RecipesView_ after its views are bound. */
    protected open fun afterViews() {
        // Visibility is applied again once the bound views exist, using whatever flags were set
        // before.
        updateVisibility()
    }

    fun setOnClick(listener: ItemClickListener<Recipe>?) {
        onClick = listener
    }

    fun setOnDelete(listener: AmountChangeListener<Recipe>?) {
        onDelete = listener
    }

    fun setOnGroupClicked(listener: (View, String) -> Unit) {
        onGroupClicked = listener
    }

    fun setOnGroupLongClicked(listener: (View, String) -> Unit) {
        onGroupLongClicked = listener
    }

    fun setOnAddGroupClicked(listener: () -> Unit) {
        onAddGroupClicked = listener
    }

    fun setOnGroupExpansionChanged(listener: (Boolean) -> Unit) {
        onGroupExpansionChanged = listener
    }

    fun setOnAllExpansionChanged(listener: (Boolean) -> Unit) {
        onAllExpansionChanged = listener
    }

    fun setOnFilterChanged(listener: (View, Boolean) -> Unit) {
        onFilterChanged = listener
    }

    fun setUseFilter(enabled: Boolean) {
        useFilter = enabled
        filterBox.isChecked = enabled
        showRecipes()
    }

    /**
     * Changes only visibility; the shown list is not filtered again, so a filter already on
     * applies to the list at the next setUseFilter or setData.
     */
    fun setUseGrouping(enabled: Boolean) {
        useGrouping = enabled
        updateVisibility()
    }

    fun setGroupExpansion(expanded: Boolean) {
        groupExpansion = expanded
        updateVisibility()
    }

    fun setAllExpansion(expanded: Boolean) {
        allExpansion = expanded
        updateVisibility()
    }

    /** Shows these recipes and, with grouping on, one card per group name. */
    fun setData(recipes: List<Recipe>, groups: List<String>) {
        // Copies, so later changes to the caller's lists reach neither the grid adapter nor the
        // filter.
        this.recipes = ArrayList(recipes)
        this.groups = ArrayList(groups)
        // A new tag adapter is made on every call from the copied lists; its header listener feeds
        // onGroupClicked and its footer listener onGroupLongClicked, each with the card's group
        // name.
        groupsGrid.adapter = RecipeTagAdapter(context, this.groups, this.recipes).apply {
            setHeaderAdapter(ItemClickListener<Any> { view, group -> onGroupClicked?.invoke(view, group as String) })
            setFooterAdapter(ItemClickListener<Any> { view, group -> onGroupLongClicked?.invoke(view, group as String) })
        }
        showRecipes()
        updateVisibility()
    }

    /** The form the dialogs use: a list of recipes, without groups when groups is empty. */
    fun setRecipes(recipes: List<Any>, groups: List<String>) {
        // Items that are not a Recipe are dropped; with an empty group list the filter keeps every
        // recipe, since no tag can be in it.
        setData(recipes.filterIsInstance<Recipe>(), groups)
    }

    protected fun onAddGroupClick() {
        onAddGroupClicked?.invoke()
    }

    protected fun toggleCollections() {
        // The flag is flipped and applied before the listener is told, so it receives the state
        // already shown.
        groupExpansion = !groupExpansion
        updateVisibility()
        onGroupExpansionChanged?.invoke(groupExpansion)
    }

    protected fun toggleAll() {
        allExpansion = !allExpansion
        updateVisibility()
        onAllExpansionChanged?.invoke(allExpansion)
    }

    private fun showRecipes() {
        // Example: groups [a, b]; a recipe tagged [b, c] is hidden, one tagged [c] or with no tags
        // is shown.
        val shown = if (useFilter && useGrouping) recipes.filter { r -> r.tags.none { it in groups } } else recipes
        recipeAdapter.setRecipes(ArrayList(shown))
    }

    /**
     * Grouping off shows only the list, whatever the expansion flags say; grouping on shows both
     * headers, and each expansion flag hides only its own part, the grid or the list.
     */
    private fun updateVisibility() {
        groupsHeader.visibility = if (useGrouping) VISIBLE else GONE
        groupsGrid.visibility = if (useGrouping && groupExpansion) VISIBLE else GONE
        allHeader.visibility = if (useGrouping) VISIBLE else GONE
        recipeList.visibility = if (!useGrouping || allExpansion) VISIBLE else GONE
    }
}
