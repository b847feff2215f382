/*
 * Shows a product library in one of two modes: a vertical list backed by ProductListAdapter2, or
 * an endlessly scrolling carousel of category pages whose header views in an overlay slide and
 * fade in step with the scroll. Setting library, calling refresh or switching modes all lead to
 * updateContent, which reads the optional category filter, picks the mode from showAsList, and
 * either re-filters or rebuilds the adapters. The list/carousel choice is stored in private
 * SharedPreferences and read back in onBind. In list mode, the listeners and selection are handed
 * to the adapter only when it is created, while carousel pages read them from this view each time
 * they bind. The carousel state in scrollListener and currentHolder is shared by updateContent,
 * the listener objects it creates and updateCurrentCategory.
 */
package de.garbelio.trackmytime.view

import adapters.BrandListAdapter
import adapters.CarouselAdapter
import app.adapter.ProductListAdapter2
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.AnyItemClickListener as ItemClickListener
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.databinding.CarouselBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.CategoryHeaderView
import de.garbelio.trackmytime.view.items.CategoryProductsView
import de.garbelio.trackmytime.view.items.Selectable
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.listeners.Disposable
import app.listeners.AnySelectionListener as SelectionListener
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.cleanup.ConfigStore
import kotlinx.coroutines.runBlocking
import style.ViewStyleBinder
import kotlin.math.abs
import kotlin.math.max

/**
 * Inflates R.layout.view_library through BaseBindingView and exposes its views as a
 * CarouselBinding.
 */
class LibraryView(context: Context, attrs: AttributeSet) : BaseBindingView<CarouselBinding>(
    context, R.layout.view_library, attrs
) {

    /**
     * Each assignment rebuilds the content at once; assigning null leaves the current views as
     * they are, because updateContent returns early.
     */
    var library: ProductLibrary? = null
        set(value) {
            field = value
            updateContent()
        }

    /**
     * Read only inside updateContent, so a change takes effect on the next refresh or library
     * assignment.
     */
    var useFilter = false

    /**
     * In carousel mode each page picks this up when it binds; in list mode onProductSelected calls
     * it.
     */
    var onSelectItem: app.listeners.SelectionListener<Product>? = null
    var onLongClick: listeners.ItemClickListener<Product>? = null

    /**
     * The search button calls dispose() on this object.
     */
    var onSearchClick: Disposable? = null
    var onAddToInventoryListener: listeners.ItemClickListener<Product>? = null
    var onAddToWishlistListener: listeners.ItemClickListener<Product>? = null

    /**
     * Used only for contains checks when drawing check marks; null makes every product show as
     * unselected.
     */
    var selection: Set<Product>? = null

    /**
     * onBind overwrites this from preferences and uses true when no value is stored; updateContent
     * reads it to choose the mode.
     */
    var showAsList: Boolean = false

    /**
     * Gives the filled check icon for the sort option that is active and an empty circle for the
     * others.
     */
    private fun getCheckIcon(selected: Boolean): Int =
        if (selected) R.drawable.round_check_circle_white_24 else R.drawable.round_circle_white_24

    override fun onBind() {
        updateContent()
        showAsList = context.getSharedPreferences(
            LibraryView::class.java.simpleName, Context.MODE_PRIVATE
        ).getBoolean(context.getString(R.string.prefkey_library_list), true)

        // Ties the page indicator to the carousel so that it tracks the carousel's current item.
        binding.pagerIndicator.attachToPicker(binding.carouselView)
        // The back button is shown only in list mode and leads to the carousel; the next button is
        // its mirror image. applyShowAsList keeps the same pairing.
        binding.backButton.visibility = if (showAsList) View.VISIBLE else View.INVISIBLE
        binding.nextButton.visibility = if (showAsList) View.INVISIBLE else View.VISIBLE
        binding.recyclerView.setHasFixedSize(true)
        // Keeps up to 20 off-screen item views ready, so that scrolling back does not rebind them.
        binding.recyclerView.setItemViewCacheSize(20)
        ViewStyleBinder(binding.root) { it.background }
        binding.secondButton.setOnClickListener {
            showSortMenu()
        }

        binding.firstButton.setOnClickListener {
            onSearchButtonClick()
        }

        binding.backButton.setOnClickListener {
            onGridButtonClick(it)
        }

        binding.nextButton.setOnClickListener {
            onListButtonClick(it)
        }

    }

    private fun onSearchButtonClick() {
        onSearchClick?.dispose()
    }

    private fun onListButtonClick(view: View) {
        applyShowAsList(true)
    }

    private fun onGridButtonClick(view: View) {
        applyShowAsList(false)
    }

    // Switches between list and carousel mode and remembers the choice.
    private fun applyShowAsList(asList: Boolean) {
        // The field must be set before refresh, because updateContent reads it to choose the mode.
        showAsList = asList
        binding.backButton.visibility = if (showAsList) View.VISIBLE else View.INVISIBLE
        binding.nextButton.visibility = if (!showAsList) View.VISIBLE else View.INVISIBLE
        // Uses the same preferences file and key that onBind reads, so the chosen mode is restored
        // the next time the view binds.
        context.getSharedPreferences(LibraryView::class.java.simpleName, Context.MODE_PRIVATE).edit()
            .putBoolean(context.getString(R.string.prefkey_library_list), asList).apply()
        refresh()
    }

    /**
     * Works only in list mode; in carousel mode the recycler's adapter is null, the cast fails and
     * no menu appears.
     */
    private fun showSortMenu() {
        val list =
            binding.recyclerView.adapter as? ProductListAdapter2 ?: return

        // Offers three category orders and four product orders. Each entry is checked when it
        // equals the adapter's current value, and choosing an entry assigns that value on the
        // adapter.
        ContextMenuBuilder(ContextHelper.get(this))
            .addItem(
                context.getString(R.string.sort_category_name_asc),
                getCheckIcon(list.categorySort == ProductListAdapter2.CategorySort.NAME_ASC)
            ) { list.categorySort = ProductListAdapter2.CategorySort.NAME_ASC }
            .addItem(
                context.getString(R.string.sort_category_name_desc),
                getCheckIcon(list.categorySort == ProductListAdapter2.CategorySort.NAME_DESC)
            ) { list.categorySort = ProductListAdapter2.CategorySort.NAME_DESC }
            .addItem(
                context.getString(R.string.sort_category_priority),
                getCheckIcon(list.categorySort == ProductListAdapter2.CategorySort.PRIORITY)
            ) { list.categorySort = ProductListAdapter2.CategorySort.PRIORITY }
            .addItem(
                context.getString(R.string.sort_product_name_asc),
                getCheckIcon(list.productSort == ProductListAdapter2.ProductSort.NAME_ASC)
            ) { list.productSort = ProductListAdapter2.ProductSort.NAME_ASC }
            .addItem(
                context.getString(R.string.sort_product_name_desc),
                getCheckIcon(list.productSort == ProductListAdapter2.ProductSort.NAME_DESC)
            ) { list.productSort = ProductListAdapter2.ProductSort.NAME_DESC }
            .addItem(
                context.getString(R.string.sort_product_code),
                getCheckIcon(list.productSort == ProductListAdapter2.ProductSort.CODE)
            ) { list.productSort = ProductListAdapter2.ProductSort.CODE }
            .addItem(
                context.getString(R.string.sort_product_hue),
                getCheckIcon(list.productSort == ProductListAdapter2.ProductSort.HUE)
            ) { list.productSort = ProductListAdapter2.ProductSort.HUE }
            .show(binding.secondButton, ContextHelper.get(this))
    }

    /**
     * Public way to rebuild the content after outside changes, such as a new filter or a new
     * selection.
     */
    fun refresh() {
        updateContent()
    }

    /**
     * Refreshes the carousel page that last settled, which is kept in currentHolder. It does
     * nothing in list mode or before any page has settled, because currentHolder is then null.
     */
    fun updateCurrentCategory() {
        ((currentHolder as? ItemViewHolder)?.getRootView() as CategoryProductsView?)?.apply {
            refreshAdapter()
            requestLayout()
        }
    }

    /**
     * Kept so that the previous listener can be removed before a new one is added; otherwise every
     * carousel rebuild would add one more listener to the same view.
     */
    private var scrollListener: DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>? = null

    /**
     * Set by onScrollEnd and by the one-time layout listener in updateContent;
     * updateCurrentCategory reads it.
     */
    private var currentHolder: RecyclerView.ViewHolder? = null

    /**
     * Holds the CategoryAdapter built by the most recent carousel rebuild.
     */
    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Compared by identity with library to decide whether the current list adapter can be reused.
     */
    private var listLibrary: ProductLibrary? = null

    private fun updateContent() {
        // With no library there is nothing to show, so the views are left unchanged.
        val library = library ?: return
        var include: List<String>? = null
        // When filtering is off, include stays null. When it is on but no list is stored, it
        // becomes an empty list. List mode passes either one to applyBrandFilter unchanged, while
        // carousel mode treats null or empty as "show every category".
        if (useFilter) {
            // include is read here, before it is used further down in this method.
            include = runBlocking { ConfigStore.getList("categories_shown") } ?: emptyList()
        }
        // Reuses an existing list adapter built for the same library and only re-filters it; a new
        // adapter, and the hiding of carousel views, happen only when no such adapter exists.
        if (showAsList) {
            (binding.recyclerView.adapter as? ProductListAdapter2)?.takeIf { listLibrary === library }?.apply {
                applyBrandFilter(include)
            } ?: binding.recyclerView.run {
                adapter = ProductListAdapter2(ContextHelper.get(this@LibraryView), library.entries).apply {
                    // Called by the adapter whenever its data changes; it moves the list one item
                    // down.
                    onDataChanged = {
                        scrollToNextItem()
                    }
                    applyBrandFilter(include)
                    inventoryClickListener = onAddToInventoryListener
                    wishlistClickListener = onAddToWishlistListener
                    selectedProducts = selection
                    // Clicks on header and footer items are sent to onProductSelected and
                    // onProductLongClicked, with the item cast to Product.
                    setHeaderAdapter { it, product ->
                        onProductSelected(it, product as Product)
                    }
                    setFooterAdapter { it, product ->
                        onProductLongClicked(it, product as Product)
                    }
                }
                // Remembering the library lets the next updateContent call re-filter this adapter
                // instead of replacing it.
                listLibrary = library
                binding.carouselView.visibility = View.INVISIBLE
                // The carousel adapter is removed, so carousel pages no longer bind while the list
                // is shown.
                binding.carouselView.adapter = null
                binding.overlayLayout.visibility = View.GONE
                binding.pagerIndicator.visibility = View.GONE
                binding.scrollView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }

        } else {
            // Carousel mode always builds new adapters. Clearing the recycler's adapter here also
            // means that the next switch to list mode fails the reuse cast and builds a new list
            // adapter.
            binding.recyclerView.visibility = View.GONE
            binding.recyclerView.adapter = null
            binding.overlayLayout.visibility = View.VISIBLE
            binding.pagerIndicator.visibility = View.VISIBLE
            binding.scrollView.visibility = View.VISIBLE
            binding.carouselView.visibility = View.VISIBLE

            val adapter = CategoryAdapter(library.entries).apply {
                // Example: with include ["a"], only the category with uuid "a" is kept. With
                // include null or empty, every uuid in library.entries is passed, so all
                // categories are shown.
                filterCategories(include?.takeIf { it.isNotEmpty() } ?: library.entries.map { it.uuid })

            }.also { categoryAdapter = it }
            // The wrapper repeats the adapter's items so that the carousel can scroll past either
            // end and wrap around.
            val scroll = com.yarolegovich.discretescrollview.InfiniteScrollAdapter.wrap(adapter)
            binding.carouselView.adapter = scroll
            binding.carouselView.setItemTransitionTimeMillis(100)
            binding.carouselView.setOffscreenItems(1)
            binding.carouselView.setOverScrollEnabled(true)
            binding.pagerIndicator.attachToPicker(binding.carouselView)
            // Receives the adapter's own shownItems list, padding included, so its header views
            // line up by index with carousel items; onScroll fetches them with getView.
            val cardAdapter = CarouselAdapter(ContextHelper.get(this), binding.overlayLayout, adapter.getShownItems())

            // Detaches the listener from the previous rebuild before a new one is created.
            if (null != scrollListener) binding.carouselView.removeScrollStateChangeListener(scrollListener!!)
            // Moves the category headers along with the carousel scroll position.
            scrollListener = object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
                // Holds the overlay's x position, captured on the first scroll event. It is the
                // starting point of the header that moves between the left slot and the centre.
                private var lastX = -1f
                override fun onScroll(
                    position: Float,
                    index: Int,
                    index1: Int,
                    current: RecyclerView.ViewHolder?,
                    next: RecyclerView.ViewHolder?
                ) {

                    if (lastX < 0) lastX = binding.overlayLayout.x
                    val itemCount = adapter.getShownItems().size
                    // Returns when nothing is shown, or when the card adapter has fewer header
                    // views than there are shown items, so the getView calls below stay within
                    // range.
                    if (itemCount == 0 || cardAdapter.size() < itemCount) return
                    // The current item index comes from the holder's category; indexOf returns the
                    // first match, which is always a real index even with padded duplicates.
                    // Without a matching holder, the index passed in is used.
                    val item = (current as? ItemViewHolder)?.let {
                        adapter.getShownItems().indexOf(
                            (it.getRootView() as CategoryProductsView).category
                        )
                    } ?: index
                    Log.d(
                        javaClass.name,
                        "position: $position, item: $item, current$current"
                    )
                    with(cardAdapter) {
                        // The sign of position gives the direction of the scroll, and ratio goes
                        // from 0 at rest to 1 at the next item. Here the next header moves from
                        // the right edge to the centre, the current header moves from the centre
                        // toward lastX, the left header fades out over the first half and the
                        // header two places ahead fades in over the second half. Example: overlay
                        // width 1000 and header width 200 at ratio 0.5 put the next header at
                        // 400*0.5 + 800*0.5 = 600, and at ratio 0.25 the left header's alpha is
                        // 0.5.
                        if (position < 0) {
                            val ratio = abs(position)
                            val width = binding.overlayLayout.width
                            (getView((item + itemCount + 0 + 1) % itemCount) as CategoryHeaderView).apply {
                                translationX =
                                    ((width - this.width) * 0.5f) * ratio + (width - this.width) * (1 - ratio)
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0) % itemCount) as CategoryHeaderView).apply {
                                translationX =
                                    lastX + ((width) * 0.5f - this.width * 0.5f - lastX) * (1 - ratio)
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0 - 1) % itemCount) as CategoryHeaderView).apply {
                                translationX = 0f
                                alpha = max(0f, 1 - 2 * ratio)
                            }
                            (getView((item + itemCount + 0 + 2) % itemCount) as CategoryHeaderView).apply {
                                translationX = (width - this.width).toFloat()
                                alpha = max(2 * ratio - 1, 0f)
                            }
                        } else if (position > 0) {
                            val ratio = abs(position)
                            val width = binding.overlayLayout.width
                            (getView((item + itemCount + 0 - 1) % itemCount) as CategoryHeaderView).apply {
                                translationX =
                                    lastX + ((width) * 0.5f - this.width * 0.5f - lastX) * ratio
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0) % itemCount) as CategoryHeaderView).apply {
                                translationX =
                                    (width - this.width) * 0.5f * (1 - ratio) + (width - this.width) * ratio
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0 + 1) % itemCount) as CategoryHeaderView).apply {
                                translationX = (width - this.width).toFloat()
                                alpha = max(0f, 1 - 2 * ratio)
                            }
                            (getView((item + itemCount + 0 - 2) % itemCount) as CategoryHeaderView).apply {
                                translationX = 0f
                                alpha = max(2 * ratio - 1, 0f)
                            }
                        } else {
                            // Rest layout: the previous, current and next headers sit at the left
                            // edge, centre and right edge. The two headers two places away are
                            // hidden first, because with exactly three shown items they are the
                            // same views as next and previous, and the later assignments must
                            // leave those visible.
                            val width = binding.overlayLayout.width
                            (getView((item + itemCount + 0 - 2) % itemCount) as CategoryHeaderView).apply {
                                alpha = 0f
                            }
                            (getView((item + itemCount + 0 + 2) % itemCount) as CategoryHeaderView).apply {
                                alpha = 0f
                            }

                            (getView((item + itemCount + 0 - 1) % itemCount) as CategoryHeaderView).apply {
                                translationX = 0f
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0) % itemCount) as CategoryHeaderView).apply {
                                translationX = (width - this.width) * 0.5f
                                alpha = 1f
                            }
                            (getView((item + itemCount + 0 + 1) % itemCount) as CategoryHeaderView).apply {
                                translationX = (width - this.width).toFloat()
                                alpha = 1f
                            }
                        }
                    }
                }

                override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, position: Int) {

                }

                // onScrollEnd runs the rest-state layout for the settled item and stores its holder so
                // updateCurrentCategory can refresh it.
                override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, position: Int) {
                    // Passing position 0 runs the rest-layout branch for the item the carousel
                    // settled on.
                    onScroll(0f, position, position, currentItemHolder, currentItemHolder)
                    currentHolder = currentItemHolder
                }

            }
            // Runs only once. After the header views have been laid out, it records the current
            // carousel holder, draws the rest layout for index 0 and then removes itself from the
            // last header's observer.
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    currentHolder =
                        binding.carouselView.getViewHolder(binding.carouselView.currentItem)
                    scrollListener?.onScroll(0f, 0, 0, null, null)
                    (cardAdapter.getView(adapter.getShownItems().size - 1) as CategoryHeaderView).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }

            }
            // The listener is attached only when there is at least one shown item, because with
            // none there is no last header view to observe.
            if (adapter.getShownItems().isNotEmpty()) (cardAdapter.getView(adapter.getShownItems().size - 1) as CategoryHeaderView).viewTreeObserver.addOnGlobalLayoutListener(
                listener
            )
            // Registered after creation so the carousel reports scroll progress to the header
            // animation.
            scrollListener?.let { binding.carouselView.addScrollStateChangeListener(it) }

            // Builds a brand list from the unpadded snapshot. distinctBy keeps the first category
            // of each brand, so each brand entry jumps to that category.
            BrandListAdapter(
                ContextHelper.get(this),
                binding.listContainer,
                adapter.getShownSnapshot().distinctBy { it.brand }).apply {
                setItemClick { _, category ->
                    val count = adapter.getShownItems().size
                    // Hides every header before the jump, so no headers are left at stale
                    // positions during the move.
                    for (i in 0 until count) {
                        (cardAdapter.getView(i) as CategoryHeaderView).alpha = 0f
                    }
                    val index = adapter.getShownItems().indexOf(category)
                    // The shown-list index is mapped through the scroll wrapper with getClosestPosition before
                    // jumping, since the wrapper's positions differ from adapter positions.
                    binding.carouselView.scrollToPosition(scroll.getClosestPosition(index))
                    // Draws the rest layout for the target index at once, without waiting for a
                    // scroll event.
                    scrollListener?.onScroll(0f, index, index, null, null)
                }
            }.rebuild()


        }
    }

    /**
     * Moves the list so that the item after the first visible one is at the top, with offset 0.
     */
    private fun scrollToNextItem() {
        val lm = (binding.recyclerView.layoutManager as? LinearLayoutManager)
        // findFirstVisibleItemPosition() + 1 gives the target; with no layout manager this falls back to position 1.
        val nextItem = (lm?.findFirstVisibleItemPosition() ?: 0) + 1
        ((binding.recyclerView.layoutManager as? LinearLayoutManager))?.scrollToPositionWithOffset(
            nextItem,
            0
        )
    }

    /**
     * Inner class, so each bind reads the LibraryView's current onSelectItem, onLongClick and
     * selection instead of values copied when the adapter was made.
     */
    private inner class CategoryAdapter(items: List<ProductCategory>) :
        HeaderFooterRecyclerAdapter() {

        /**
         * The full category list that every filter is applied to.
         */
        private val allItems = items
        /**
         * The filtered list with padding, which backs getItemCount, getItem and the header views.
         */
        private val shownItems = items.toMutableList()
        /**
         * The filtered list without padding, which the brand list uses.
         */
        private val shownSnapshot = items.toMutableList()
        /**
         * Left empty; the binding work is done in onBindViewHolder.
         */
        override fun onBindItem(position: Int) {

        }

        override fun getItemCount(): Int = shownItems.size

        // Keeps only the categories whose uuid is listed; the carousel needs at least three entries.
        fun filterCategories(values: List<String>) {

            shownItems.run {
                clear()
                // An empty values list empties the carousel; updateContent passes every category
                // when no filter is set.
                addAll(allItems.filter { c -> c.uuid in values })
            }
            shownSnapshot.run {
                clear()
                addAll(shownItems)
            }
            // Example: [A] becomes [A, A, A], and [A, B] becomes [A, B, A, B], while the snapshot
            // stays [A] or [A, B].
            if (shownItems.size == 1) {
                shownItems.add(shownItems[0])
                shownItems.add(shownItems[0])
            } else if (shownItems.size == 2) {
                shownItems.add(shownItems[0])
                shownItems.add(shownItems[1])
            }
            // Tells the carousel that every position may have changed after the list was rebuilt.
            notifyDataSetChanged()
        }

        override fun getItem(position: Int): ProductCategory = shownItems[position]

        /**
         * Each holder gets a new CategoryProductsView, which is filled in onBindViewHolder.
         */
        override fun createItemView(parent: ViewGroup, viewType: Int):
                CategoryProductsView = CategoryProductsView(context)

        /**
         * Before showing the category, it passes the view's current callbacks and selection to the
         * page, so a rebind reflects any changes made since the last bind.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val category = getItem(position)
            (holder.getRootView() as CategoryProductsView).apply {
                setOnSelectItem(this@LibraryView.onSelectItem)
                onLongClick = this@LibraryView.onLongClick
                setSelected(this@LibraryView.selection)
                showCategory(category)
            }

        }

        /**
         * Returns the live list rather than a copy, so CarouselAdapter and the scroll listener see
         * any later filterCategories call.
         */
        fun getShownItems() = shownItems

        /**
         * Also the live list; filterCategories clears and refills it in place.
         */
        fun getShownSnapshot() = shownSnapshot

    }

    /**
     * Calls the selection callback first and only then reads selection to set the row's check
     * mark. The row therefore shows selection as it stands after the callback, and a null
     * selection shows the row as unselected.
     */
    private fun onProductSelected(it: View, product: Product) {
        onSelectItem?.onSelect(product)
        (it as? Selectable)?.apply {
            setSelection(selection?.contains(product) == true)
        }

    }

    /**
     * Same order as onProductSelected: the long-click listener runs first, then the row's check
     * mark is set from selection.
     */
    private fun onProductLongClicked(it: View, product: Product) {
        onLongClick?.onClick(it, product)
        (it as? Selectable)?.apply {
            setSelection(selection?.contains(product) == true)
        }

    }

}
