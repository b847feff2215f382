/*
 * A list row view for one TrackingItem that shows its indentation, name, an optional parent path
 * or creation date, palette dots, a preview image, the running time, the workload due text and
 * progress bar, and the play, pause, add and expand controls. bind, bindItem and setupItem store
 * the item and call updateViews(true). updateViews re-subscribes to the shared timer Observable,
 * so each tick updates the time label, and the workloads are refreshed at most every five seconds.
 * Clicks wired in onBind pass the current item to the listener fields through dispatchAction, and
 * a successful resume then offers the item's palette. The companion holds the shared typefaces,
 * date format and workload flags. It also builds an offscreen RecyclerView of palette groups,
 * sized from a given view, and hands it to a callback after its first layout so it can be exported
 * or shared as a PNG.
 */
package de.garbelio.trackmytime.view.items

import util.dispatchAction
import app.adapter.Bindable
import app.adapter.CategoryListAdapter
import adapter.PaletteDotBinder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.sync.CoroutineLauncher
import app.databinding.ProgressItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.BaseActivity
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.tracking.TrackingItem
import de.garbelio.trackmytime.view.DraggableForeground
import de.garbelio.trackmytime.view.ToastUtils
import app.ui.ContextHelper
import app.ui.WorkloadStatusFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.ItemClickListener
import palette.PaletteGroupItem
import app.cleanup.ConfigStore
import app.cleanup.ThemeManager
import style.StyleColors
import style.ActionStyleBinder as ThemeObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import app.gallery.PreviewCapture
import app.gallery.ThumbnailLoader
import app.gallery.TimeFormatter
import java.io.File
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * Suppresses the lint warning for the SimpleDateFormat built without a locale in the companion.
 */
@SuppressLint("SimpleDateFormat")
class TrackingItemView(context: Context) : BaseBindingView<ProgressItemBinding>(context, R.layout.item_tracking), DraggableForeground, Bindable<TrackingItem> {
	/**
	 * Each level adds two spaces to indentView and shifts the row background by gradientSteps in
	 * setHighlight.
	 */
	var depth = 0

	/**
	 * When false, neither the collapse arrow nor the expand arrow is shown, even for items with
	 * children.
	 */
	var expandable = true

	/**
	 * Decides which of the two arrows shows when the item has children.
	 */
	var expanded = false

	override fun getForegroundView(): View = binding.foregroundViewGroup

	/**
	 * Hides the due date and the progress bar no matter what the global workload flags say.
	 */
	var hideWorkloads = false

	var item: TrackingItem? = null

    /**
     * Read on every updateViews call, full or partial, to toggle markedIndicator.
     */
    var marked = false
    /**
     * The add button is visible only while this is non-null and the view is not frozen; setupItem
     * overwrites it.
     */
    var onAddClicked: ItemClickListener<TrackingItem>? = null
    var onAddLongClicked: ItemClickListener<TrackingItem>? = null

    var onCollapseExpandClick: ItemClickListener<TrackingItem>? = null

    var onPreviewClicked: ItemClickListener<TrackingItem>? = null

    /**
     * Called instead of resuming when the item's root is already counting.
     */
    var onStartFailed: ItemClickListener<TrackingItem>? = null

    var onTimersChanged: ItemClickListener<TrackingItem>? = null

    var showDate = false

    var showPalette = false

    /**
     * When both showPath and showDate are set, the path wins.
     */
    var showPath = false

    var showPreview = false
	/**
	 * Shared tick source; each updateViews call disposes the old subscription and subscribes
	 * again, and null means the view gets no live updates.
	 */
	var timer : Observable<Long>? = null

    /**
     * The isCounting value last rendered, compared on each tick to detect a start or stop made
     * elsewhere.
     */
    private var counting: Boolean = false

    /**
     * Once set it is never cleared here; it hides the play, pause and add buttons.
     */
    private var frozen: Boolean = false

    private var lastRefreshTime: Long = 0

    private var lastTickTime: Long = 0

    private var onClickCallback: ItemClickListener<TrackingItem>? = null

    private var onLongClickCallback: ItemClickListener<TrackingItem>? = null

    /**
     * Held so that only one tick subscription per view exists, and disposed on detach.
     */
    private var timerSubscription: Disposable? = null

    override fun bind(obj: TrackingItem) {
        bindItem(obj)
    }

	fun bindItem(item: TrackingItem) {
		this.item = item
		updateViews(true)
	}

	/**
	 * depth and expanded are set before bindItem so that the first full update already uses them;
	 * clickCallback becomes the add-button listener.
	 */
	fun setupItem(
		item: TrackingItem,
		depth: Int, clickCallback: ItemClickListener<TrackingItem>?,
		expanded: Boolean
	) {
		this.depth = depth
		onAddClicked = clickCallback
		this.expanded = expanded
		bindItem(item)
	}

	/**
	 * Does not refresh by itself, so the buttons disappear only at the next full update or the
	 * next tick with a state change.
	 */
	fun freeze() {
		frozen = true
	}

	fun setOnClickListener(listener: ItemClickListener<TrackingItem>?) {
		// The item is read when the click happens, so nothing is dispatched while no item is
		// bound; the listener is also stored for the name and due-date clicks.
		super.setOnClickListener { view -> item?.let { dispatchAction(listener, view, it) } }
		onClickCallback = listener
	}

	fun setOnLongClickListener(listener: ItemClickListener<TrackingItem>?) {
		super.setOnLongClickListener { view ->
			item?.let { dispatchAction(listener, view, it) }
			// The long click always reports itself as consumed.
			true
		}
		onLongClickCallback = listener
	}

	override fun onBind() {
		// The block re-applies the background and text colours of the currently bound item, if
		// there is one.
		ThemeObserver(this) {
			val item = item
			if (item != null) {
				setHighlight(item)
				setTextStyle(item)
			}
		}
		// Both arrows report the same listener; only one of them is visible at a time, depending
		// on expanded.
		binding.collapseView.setOnClickListener { item?.let { dispatchAction(onCollapseExpandClick, this, it) } }
		binding.expandView.setOnClickListener { item?.let { dispatchAction(onCollapseExpandClick, this, it) } }
		binding.nameView.setOnClickListener { item?.let { dispatchAction(onClickCallback, this, it) } }
		binding.nameView.setOnLongClickListener { item?.let { dispatchAction(onLongClickCallback, this, it) }; true }
		binding.dueDate.setOnClickListener { item?.let { dispatchAction(onClickCallback, this, it) } }
		binding.addButton.setOnLongClickListener { item?.let { dispatchAction(onAddLongClicked, this, it) }; true }
		binding.addButton.setOnClickListener { item?.let { dispatchAction(this.onAddClicked, this, it) } }
		binding.playButton.setOnClickListener { resumeItemTimer() }
		binding.pauseButton.setOnClickListener { pauseItemTimer() }
	}

    override fun setDragging(dragging: Boolean) {
    }

    /**
     * Stops ticks from updating a detached view; the next bind subscribes again.
     */
    override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		timerSubscription?.dispose()
		timerSubscription = null
	}

	private fun pauseItemTimer() {
		item?.pause()
		// A full update is needed so that the play and pause buttons swap.
		updateViews(true)
		item?.let { dispatchAction(onTimersChanged, this, it) }
	}

	private fun resumeItemTimer() {
		// Only one item per root tree may count: if the root already counts, onStartFailed fires
		// and the item is left as is. With no item bound, the check falls through to the resume
		// branch, which then does nothing.
		if (!(item?.getRoot()?.isCounting ?: false)) {
			item?.resume()
			updateViews(true)
			item?.let { dispatchAction(onTimersChanged, this, it) }
            showPaletteDialog()
        } else {
			item?.let { dispatchAction(onStartFailed, this, it) }
		}
	}

	private fun showPaletteDialog() {
        // Nothing is shown when the item has no palette refs, when the view has no View parent, or
        // when the context is not a BaseActivity.
        if (item?.paletteRefs.isNullOrEmpty() == true)
            return

        val parentContainer = parent as? View ?: return
        val activity = ContextHelper.get(this) as? BaseActivity<*> ?: return
        val item = item ?: return
        launchPaletteStream(activity, item, parentContainer)
    }

    /**
	 * Refreshes the views, fully when the counting state changed since the last update.
	 */
	fun updateCounting() {
		val item = item ?: return
		// forced is true when the state is unchanged, so it is negated: counting false and
		// isCounting true gives forced false and a full update.
		val forced = counting == item.isCounting
		updateViews(!forced)
	}

	/**
	 * update all views to reflect item
	 *
	 * @param fullUpdate if true all views will be updated else only minor (changing) things
	 */
	private fun updateViews(fullUpdate: Boolean) {
		val item = item ?: return
		timerSubscription?.dispose()
		// The subscriber keeps the item of this call, and each call replaces the previous
		// subscription.
		timerSubscription = timer?.subscribe { _ ->
            if (abs(System.currentTimeMillis() - lastTickTime) > 5000) {
				lastTickTime = System.currentTimeMillis()
				refreshWorkloads(item)
            }
			// A start or stop made elsewhere, such as on another row, restyles the time and
			// buttons without a full update.
			if (counting != item.isCounting) {
                binding.timeView.labelText = TimeFormatter.formatDuration(item.getTimeInMs())
                counting = item.isCounting
				binding.timeView.setTypeface(
					if (item.isCounting) condensedBoldTypeface else condensedTypeface,
					if (item.isCounting) Typeface.BOLD else Typeface.NORMAL
				)
                binding.timeView.setTextColor(
                    if (item.isCounting) ContextCompat.getColor(context, R.color.countingTimeColor)
                    else ThemeManager.store.value?.timeColor ?: Color.BLACK
                )
                if(frozen){
                    binding.pauseButton.visibility = View.GONE
                    binding.playButton.visibility = View.GONE
                }else{
				    binding.pauseButton.visibility = if (item.isCounting) View.VISIBLE else View.INVISIBLE
				    binding.playButton.visibility = if (item.isCounting) View.INVISIBLE else View.VISIBLE
                }
			} else if (item.isCounting) {
                binding.timeView.labelText = TimeFormatter.formatDuration(item.getTimeInMs())
			}
		}
		if (fullUpdate) {
			// The preview click is rebound to the current listener, or cleared when there is none.
			onPreviewClicked?.let {onPreviewClicked ->
				binding.previewImage.setOnClickListener { onPreviewClicked.onItemClick(binding.previewImage, item) }
			} ?: binding.previewImage.setOnClickListener(null)

			var spaces = StringBuilder()
			// Two spaces per level, so depth 3 gives six spaces; the date subtitle reuses the same
			// prefix.
			for (i in 0 until depth) {
				spaces = spaces.insert(0, "  ")
			}
			binding.indentView.text = spaces.toString()
			var path = ""
			when {
				showPath -> {
					var currentParent = item.parent
					while (currentParent != null) {
						// Prepends each ancestor, nearest first, so an item under B under A gives
						// "A > B" and the subtitle "> A > B".
						path = currentParent.name + (if (path.isEmpty()) "" else " > ") + path
						currentParent = currentParent.parent
					}
					binding.subtitleView.text = if (path.isEmpty()) "" else "> $path"
				}
				// If neither case applies, the old subtitle text stays but is hidden a few lines
				// below.
				showDate -> item.created?.let { date ->
					val relativeDate = TimeFormatter.formatLocalDate(date, ContextHelper.get(this))
					// '#' is not a SimpleDateFormat pattern letter, so it passes through literally
					// and is replaced by the relative date, after the indentation and nine spaces.
					binding.subtitleView.text = spaces.toString() + "         " + dateFormat.format(date)
						.replace("#", relativeDate)
				}
			}
			binding.subtitleView.visibility =
				if (showPath && item.parent != null || showDate && item.created != null) VISIBLE else GONE
			if (showPalette) {
				val context = context
				val paletteContainer = binding.paintDotArea
				// At most ten refs are drawn: 14 refs give the first 10, and 3 refs give all 3.
				PaletteDotBinder(
					context, paletteContainer,
					item.paletteRefs.subList(
						0,
						10.coerceAtMost(item.paletteRefs.size)
					)
				) { PaletteItemView(context) }.run()
			}
            // Even with showPalette set, an empty ref list hides the area.
            binding.paintDotArea.visibility = if (showPalette && item.paletteRefs.isNotEmpty()) View.VISIBLE else View.GONE
			var name = item.name + (item.marker ?: "")
			binding.nameView.text = name
			// The marker counts toward the length; names of 12 or more characters use the
			// condensed face, bold for root items.
			if (name.length >= 12) {
				when {
					item.isRoot -> binding.nameView.setTypeface(condensedBoldTypeface, Typeface.BOLD)
					else -> binding.nameView.setTypeface(condensedTypeface, Typeface.NORMAL)
				}
			} else {
				when {
					item.isRoot -> binding.nameView.setTypeface(sansSerifBoldTypeface, Typeface.BOLD)
					else -> binding.nameView.setTypeface(sansSerifTypeface, Typeface.NORMAL)
				}
			}
			setHighlight(item)
			setTextStyle(item)
			binding.timeView.setTypeface(
				if (item.isCounting) condensedBoldTypeface else condensedTypeface,
				if (item.isCounting) Typeface.BOLD else Typeface.NORMAL
			)
			binding.addButton.visibility =
				if (!frozen && onAddClicked != null) VISIBLE else GONE
			if(frozen) {
				binding.pauseButton.visibility = View.GONE
				binding.playButton.visibility = View.GONE
			}else {
				binding.pauseButton.visibility = if (item.isCounting) VISIBLE else INVISIBLE
				binding.playButton.visibility = if (item.isCounting) INVISIBLE else VISIBLE
			}

			// INVISIBLE rather than GONE keeps the arrow's space, so rows stay aligned.
			binding.collapseView.visibility =
				if (expandable && expanded && item.children.size > 0) VISIBLE else INVISIBLE
			binding.expandView.visibility =
				if (expandable && !expanded && item.children.size > 0) VISIBLE else INVISIBLE
			// Set only when the first image has a uri and Glide was started, and the container is
			// hidden otherwise.
			var previewUri: Uri? = null
			if (showPreview) {
				item.images.firstOrNull()?.imageUri?.let { uri ->
					Glide.with(this)
						.load(uri)
						.centerCrop()
						.into(binding.previewImage)
					previewUri = uri
				}
			}
			binding.previewContainer.visibility = if (previewUri != null) VISIBLE else GONE
		}
		// From here on the code runs on full and partial updates alike.
		binding.markedIndicator.visibility = if (marked) VISIBLE else GONE
		binding.timeView.labelText = TimeFormatter.formatDuration(item.getTimeInMs())
        // Recorded so that the next tick compares against what is now shown.
        counting = item.isCounting
        // Workloads refresh on full updates, or otherwise when more than five seconds have passed
        // since the last refresh.
        if (fullUpdate || abs(lastRefreshTime - System.currentTimeMillis()) > 5000) {
			refreshWorkloads(item)
		}
	}

	/**
	 * Refresh workload bars and status text.
	 */
	private fun refreshWorkloads(item: TrackingItem) {
		lastRefreshTime = System.currentTimeMillis()
		val report = item.getWorkloadReport()
		// Without a report, both workload views are hidden.
		if (report == null) {
			binding.dueDate.visibility = GONE
			binding.workloadProgress.visibility = GONE
			return
		}

		// Hidden when the item has no workload of its own and workloads are globally hidden, and
		// always hidden when hideWorkloads is set on this view.
		if (item.workload == null && workloadsHidden || hideWorkloads) {
			binding.dueDate.visibility = GONE
			binding.workloadProgress.visibility = GONE
			return
		}

		// The global showWorkloadDetails forces the detailed status text.
		val status = WorkloadStatusFormatter(context).setForceDetail(showWorkloadDetails).buildStatus(report)

		// WARNING uses the due-soon colour, ERROR the overdue colour, and any other level the ok
		// colour.
		status.dueText?.let { dueText ->
			when (status.level) {
				WorkloadStatusFormatter.WorkloadStatus.Severity.WARNING -> binding.dueDate.setBackgroundColor(
					ContextCompat.getColor(context, R.color.workloadDueSoonColor)
				)

				WorkloadStatusFormatter.WorkloadStatus.Severity.ERROR -> binding.dueDate.setBackgroundColor(
					ContextCompat.getColor(context, R.color.workloadOverdueColor)
				)

				else -> binding.dueDate.setBackgroundColor(
					ContextCompat.getColor(context, R.color.workloadOkColor)
				)
			}
			binding.dueDate.text = dueText
			binding.dueDate.visibility = VISIBLE

			if (showPreview && item.images.isNotEmpty())
				binding.paintDotArea.visibility = VISIBLE
		} ?: run {
			binding.dueDate.visibility = GONE
		}

		// The progress bar shows only when the status has a percent.
		status.percent?.let { percent ->
			binding.workloadProgress.progress = percent.toFloat()
			binding.workloadProgress.visibility = VISIBLE
		} ?: run {
			binding.workloadProgress.visibility = GONE
		}
	}

	private fun setHighlight(item: TrackingItem) {
		val background = binding.foregroundViewGroup
		val backgroundResId =
			if (!item.selected) (ThemeManager.store.value?.primary ?: Color.WHITE) + ((ThemeManager.store.value?.gradientSteps
                    ?: 0) * depth) else StyleColors.selectedColor
		background.setBackgroundColor(backgroundResId)
	}

	private fun setTextStyle(item: TrackingItem) {
		// Root items use textColor and the others use textHighlight; the time colour depends on
		// counting.
		val highlightColor = ThemeManager.store.value?.textHighlight ?: Color.BLACK
		when {
			item.isRoot -> binding.nameView.setTextColor(
				ThemeManager.store.value?.textColor ?: Color.BLACK
			)
			else -> binding.nameView.setTextColor(highlightColor)
		}
		binding.timeView.setTextColor(
			if (item.isCounting) ContextCompat.getColor(context, R.color.countingTimeColor)
			else ThemeManager.store.value?.timeColor ?: Color.BLACK
		)
	}

	/**
	 * State shared by every row view.
	 */
	companion object {
		val sansSerifTypeface: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
		val sansSerifBoldTypeface: Typeface = Typeface.create("sans-serif", Typeface.BOLD)
		val condensedTypeface: Typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
		val condensedBoldTypeface: Typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)
		fun notoSerif(): Typeface = Typeface.create("serif", Typeface.NORMAL)
		fun roboto(): Typeface = sansSerifTypeface
		/**
		 * The literal '#' placeholder is replaced by a relative date in updateViews.
		 */
		val dateFormat = SimpleDateFormat("EE, #")
		/**
		 * Global for all rows and set through setWorkloadsHidden; rows pick it up at their next
		 * workload refresh.
		 */
		private var workloadsHidden = false
		/**
		 * Forces the detailed workload status text in every row.
		 */
		var showWorkloadDetails: Boolean = false

		fun showPaletteInActivity(
			activity: BaseActivity<*>,
			root: PaletteContainer,
			parentView: View,
		) {
			// includeAll ignores the groups setting, while applyFilter false with no group and
			// rememberFilter false means nothing is filtered or stored.
			streamPaletteItems(activity, root, parentView, null, false, true, false) { listView, rect, oldStyle ->
				listView.invalidate()
				// The bitmap is as wide as the container rect and as tall as the measured list.
				val b = Bitmap.createBitmap(
					rect.width(),
					listView.measuredHeight,
					Bitmap.Config.ARGB_8888
				)
				Canvas(b).apply {
					val left = rect.left
					val top = rect.top
					val right = rect.right
					listView.layout(left, top, right, listView.measuredHeight + rect.top)
					listView.draw(this)
				}
				// Puts back the style saved before a possible inversion, once the list has been
				// drawn.
				ThemeManager.currentStyle = null
				ThemeManager.applyStyle(oldStyle)
				with(CoroutineLauncher) {
					activity.launch {
						// The PNG is written and shared on the IO dispatcher.
						withContext(Dispatchers.IO) {
							val pic = File.createTempFile(
								activity.getString(R.string.paletteTempItemName),
								".png",
								activity.cacheDir
							).also { file -> ThumbnailLoader.writeBitmapToFile(file, b, Bitmap.CompressFormat.PNG) }
							shareBitmap(activity, pic.absolutePath)
						}
					}
				}

			}
		}

		/**
		 * Shares the file through a FileProvider content Uri under the app's authority string; any
		 * exception is swallowed, so a failure is silent.
		 */
		private fun shareBitmap(
			activity: BaseActivity<*>,
			pic: String,
		) {
			val sharingIntent = Intent(Intent.ACTION_SEND)
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
			sharingIntent.type = "image/*"
			try {
				val photoURI = FileProvider.getUriForFile(
					activity,
					activity.getString(R.string.platformAuthority),
					File(pic)
				)
				sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
				activity.startActivities(
					arrayOf(
						Intent.createChooser(
							sharingIntent,
							"Share with"
						)
					)
				)
			} catch (ignore: Exception) {
			}
		}

		fun setWorkloadsHidden(workloadsHidden: Boolean) {
			this.workloadsHidden = workloadsHidden
		}

		/**
		 * Returns early, without calling the callback, when the groups setting is off and
		 * includeAll is false. Otherwise it loads the collapsed groups and the focus group stored
		 * under the container's uuid, builds header and ref rows, and may swap in an inverted
		 * style. It then measures and lays out an offscreen RecyclerView at the container's screen
		 * position.
		 */
		fun streamPaletteItems(
			activity: BaseActivity<*>, item: PaletteContainer,paletteContainer: View,
			focusGroup: String? = null, applyFilter: Boolean = true, includeAll: Boolean = false,
			rememberFilter: Boolean = true, callback: (RecyclerView, Rect, ThemeManager.Style) -> Unit
		) {
			with(CoroutineLauncher) {
				activity.launch {
					val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
					if (!preferences.getBoolean(activity.getString(R.string.showGroupsSettings), false) && !includeAll) return@launch
					// A missing stored list becomes an empty one.
					val collapsedChannels = ArrayList(withContext(Dispatchers.IO){
						ConfigStore.getList(
							"Collapsed-${item.uuid}"
						)
					} ?: emptyList())

					var focusedGroup = focusGroup
					// restores the remembered group when none is given, otherwise remembers the given one
					withContext(Dispatchers.IO) {
						// With applyFilter false and no group, an empty string is stored, which
						// later disables filtering.
						if (focusedGroup != null || !applyFilter) {
							if (rememberFilter) {
								ConfigStore.setString("StreamGroup-${item.uuid}", focusedGroup ?: "")
							}
						} else {
							focusedGroup = ConfigStore.getString("StreamGroup-${item.uuid}")
						}
					}

					// Filtering only applies if some reference actually belongs to the focused group,
					// given or remembered, and a group is set.
					val applyGroupFilter = item.paletteRefs.any { ref -> ref.group == focusedGroup } &&
						!focusedGroup.isNullOrEmpty()

					// The focused group is always shown expanded.
					collapsedChannels.remove(focusedGroup)
					val invert = preferences.getBoolean(activity.getString(R.string.invertPalette), false)
					val rightToLeft = preferences.getBoolean(
						activity.getString(R.string.rightToLeftPalette),
						true
					)
					val listView = RecyclerView(activity).apply {isNestedScrollingEnabled = false }
					val adapterItems = mutableListOf<PaletteGroupItem>()
					var lastGroup: String? = null
					val groupRef = PaletteRef(null, null)
					var currentGroupCollapsed = false
					// A header is added whenever the group differs from the previous ref's, so
					// groups A, A, B, A give the headers A, B and A. Refs of a collapsed group are
					// skipped, but the header stays, and every header shares the placeholder
					// groupRef.
					item.paletteRefs.forEach { ref ->
						if (applyGroupFilter && ref.group != focusedGroup)
							return@forEach
						if (lastGroup != ref.group) {
							lastGroup = ref.group
							val collapsed = collapsedChannels.contains(ref.group)
							adapterItems.add(PaletteGroupItem(groupRef, ref.group, collapsed = collapsed))
							currentGroupCollapsed = collapsed
						}
						if (!currentGroupCollapsed)
							adapterItems.add(PaletteGroupItem(ref, ref.group))
					}
					// Without a loaded style nothing is built, and the callback never runs.
					val oldStyle = ThemeManager.loadCurrentStyle() ?: return@launch
					if (invert)
						// A replacement style made from some old colours and fixed values;
						// oldStyle is handed to the callback so that it can be restored.
						ThemeManager.currentStyle = ThemeManager.Style(
							oldStyle.accent,
							oldStyle.primary,
							Color.WHITE,
							Color.WHITE,
							oldStyle.accent2,
							oldStyle.primaryDark,
							0xD0000000.toInt(),
							Color.BLACK,
							0xFFF4F4F5.toInt(),
							0xFF57A4A1.toInt()
						)
					val position = Rect()
					// The list takes its width and screen position from the container's visible
					// rect.
					paletteContainer.getGlobalVisibleRect(position)
					val listAdapter = CategoryListAdapter(adapterItems) { PaletteGroupItemView(activity) }
					// The rows are rendered statically, with a no-op collapse listener, showAsSet
					// off and no highlight.
					listAdapter.setBindAction { view, _ ->
						(view as PaletteGroupItemView).setOnCollapseListener { _, _ -> }
						view.showAsSet = false
					}
					listAdapter.setAfterBind { view, _ -> (view as PaletteGroupItemView).highlight = false }
					// hands the laid out list to the callback once, after the first layout pass
					listView.layoutManager = object : LinearLayoutManager(activity, VERTICAL, false) {
						// Layouts can repeat, and this flag ensures the callback runs once.
						private var done = false
						override fun onLayoutCompleted(state: RecyclerView.State?) {
							if (done) return
							done = true
							callback(listView, position, oldStyle)
						}
					}
					listView.layoutDirection = if (rightToLeft) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
					listView.adapter = listAdapter
					listView.measure(
						View.MeasureSpec.makeMeasureSpec(position.right - position.left, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec((position.bottom - position.top) * 10, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
					)

					// This layout pass is what triggers onLayoutCompleted and so the callback.
					listView.layout(position.left, 0, position.right, listView.measuredHeight)
				}
			}
		}

		/**
		 * Hands the laid-out list to PreviewCapture for export. Each progress event first restores
		 * the saved style, then forwards to progressCallback, or shows a toast at 100 when there
		 * is none. resultCallback receives the path, and the group choice is remembered by
		 * default.
		 */
		fun launchPaletteStream(
			activity: BaseActivity<*>, root: PaletteContainer, parentView: View,
			focusGroup: String? = null, applyFilter: Boolean = true, includeAll: Boolean = false,
			progressCallback: ((String, Int, Int, Int) -> Unit)? = null,
			resultCallback: ((String) -> Unit)? = null,
		) {
			with(CoroutineLauncher) {
				activity.launch {
					streamPaletteItems(activity, root, parentView, focusGroup, applyFilter, includeAll) { listView, rect, oldStyle ->
						val exporter = PreviewCapture(
							activity, listView,
							Rect(rect.left, 0, rect.right, listView.measuredHeight)
						)
						exporter.captureListener = { name, progress, current, total ->
							ThemeManager.currentStyle = null
							ThemeManager.applyStyle(oldStyle)
							if (progressCallback != null) {
								progressCallback(name, progress, current, total)
							} else if (progress == 100) {
								ToastUtils.show(activity.getString(R.string.exportFinished), activity, 1)
							}
						}
						exporter.pathListener = resultCallback
						exporter.capture()
					}
				}
			}
		}
	}

}
