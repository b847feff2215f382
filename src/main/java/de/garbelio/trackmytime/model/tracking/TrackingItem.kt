/*
 * TrackingItem is one node in a tree of tracked activities, and it records time both on itself and
 * for its whole subtree. Children keep their parent link in sync through list hooks. Resuming
 * starts a new session on this item and marks every ancestor up the chain as counting. Pausing
 * stops this item and all of its descendants at the same instant, and each ancestor stops in turn
 * once none of its children is still counting. Palette refs are always copied when added, and
 * workload reports combine due dates and estimates from the leaves upward.
 */
package de.garbelio.trackmytime.model.tracking

import kotlin.Pair

import de.garbelio.trackmytime.model.collection.CollectionCategory
import de.garbelio.trackmytime.model.collection.CollectionItem
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.common.ImageContainer
import de.garbelio.trackmytime.model.palette.PaletteContainer
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.palette.findIndexOfLastOfGroup

import observable.ObservableList

import cache.CachedModel

import java.util.Date
import java.util.UUID

class TrackingItem @JvmOverloads constructor(
    var name: String?,
    override val uuid: String = UUID.randomUUID().toString(),
    var created: Date? = Date()
) : CommentsContainer, PaletteContainer, CachedModel, EditablePictureContainer {
    /**
     * Gets onDataChanged on every resume or pause of this item, with originator true only on the
     * item where the user action began.
     */
    private var onStatusChangedListener: StatusChangedListener? = null
    /**
     * Points at the session that receives running time; resume or reactivateSession set it and
     * pauseAndUpdate clears it.
     */
    private var activeSession: Session? = null

    fun setOnStatusChangedListener(onStatusChangedListener: StatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener
    }

    var isHidden: Boolean = false
    var parent: TrackingItem? = null
        private set
    /**
     * Adding a child sets its parent to this item, and removing a child clears its parent.
     */
    val children: MutableList<TrackingItem> = ObservableList<TrackingItem>().apply {
        onItemAdded { it.parent = this@TrackingItem }
        onItemRemoved { it.parent = null }
    }

    /**
     * Walks up the chain of ancestors, so a grandchild counts as well; an item is never a child of
     * itself.
     */
    fun isChildOf(item: TrackingItem): Boolean{
        // go up from this to check we walk over item
        var next = parent
        while(next!=null){
            if(next===item){
                return true
            }
            next = next.parent
        }
        return false
    }

    var order: Int = -1
    /**
     * Returns descendants depth-first in pre-order, e.g. A with children B(C) and D gives [B, C,
     * D].
     */
    fun getAllChildren(): List<TrackingItem> {
        val result = mutableListOf<TrackingItem>()
        for (c in children)
            result += listOf(c) + c.getAllChildren()
        return result
    }

    fun getRoot(): TrackingItem {
        return parent?.getRoot() ?: this
    }

    /**
     * A root is level 0 and each step down adds 1.
     */
    fun getLevel(): Int {
        var i = 0
        var parent = parent
        while (parent != null) {
            i++
            parent = parent.parent
        }
        return i
    }

    override val comments: MutableList<Comment> = mutableListOf()
    override val paletteRefs: MutableList<PaletteRef> = mutableListOf()

    override fun addPaletteRefs(
        refs: List<PaletteRef>,
        keepInstance: Boolean
    ): List<PaletteRef> = addPaletteRefs(refs, keepInstance, null)

    /**
     * Each ref is copied with its entry, product and group. With keepInstance, the copy shares the
     * same Comment objects and substitutes. Otherwise, if imageCopies is given, new Comments are
     * built and their images are remapped by uuid, and images missing from the map are dropped.
     * With neither, no comments or substitutes are copied.
     */
    override fun addPaletteRefs(
        refs: List<PaletteRef>,
        keepInstance: Boolean,
        imageCopies: Map<String, Image>?
    ): List<PaletteRef> {
        val refCopies = refs.map { ref ->
            PaletteRef(ref.entry, ref.product).apply {
                this.group = ref.group
                if (keepInstance) {
                    comments.addAll(ref.comments)
                    substitutes.addAll(ref.substitutes)
                } else if (imageCopies != null) {
                    this.comments.addAll(ref.comments.map { c ->
                        Comment(c.text).also {
                            it.images.addAll(c.images.mapNotNull { i -> imageCopies[i.uuid] })
                        }
                    })
                }
            }
        }
        // With a marker set, the copies go at the index findIndexOfLastOfGroup returns for the
        // marker's two values; an index outside 0..size means they are appended.
        insertionMarker?.let {
            val indexOfLastInGroup = findIndexOfLastOfGroup(paletteRefs, it.first, it.second)
            if (indexOfLastInGroup in 0..paletteRefs.size)
                paletteRefs.addAll(indexOfLastInGroup, refCopies)
            else
                paletteRefs.addAll(refCopies)
        } ?: paletteRefs.addAll(refCopies)
        return refCopies
    }

    /**
     * Holds the two group arguments for findIndexOfLastOfGroup when new palette refs are inserted.
     */
    var insertionMarker: Pair<String?, Int>? = null
    override val images: MutableList<Image> = mutableListOf()
    var references: ImageContainer? = null
    var fullLoaded: Boolean = false
    var isTemplate: Boolean? = null

    val todos: MutableList<Todo> = mutableListOf()

    val collections = arrayListOf<CollectionItem>()
    /**
     * Keeps each category's linkedProjects in step: adding links this item once, with no
     * duplicates, and removing unlinks it.
     */
    var collectionCategories: MutableList<CollectionCategory> = ObservableList<CollectionCategory>().apply {
        onItemAdded {
            if(!it.linkedProjects.contains(this@TrackingItem))
                it.linkedProjects.add(this@TrackingItem)
        }
        onItemRemoved { it.linkedProjects.remove(this@TrackingItem) }
    }

    val sessions = mutableListOf<Session>()
    /**
     * Holds the epoch millis when counting began; 0 means paused, and isCounting tests for > 0.
     */
    var resumedSince = 0L
    /**
     * Holds the finished millis for this item, including time that descendants added while this
     * item was counting alongside them.
     */
    var completedSessionsTime = 0L

    var isRoot = false
    var isSliced = false
    var ignoreForStats = false
    var marker: String? = null
    var selected = false
    var workload: Workload? = null

    fun isActiveSession(item: Session) = item == activeSession

    /**
     * Positions out of range are ignored without any error.
     */
    fun replaceChild(itemPosition: Int, newEditingItem: TrackingItem) {
        if (itemPosition >= 0 && itemPosition < children.size) {
            children[itemPosition] = newEditingItem
            newEditingItem.parent = this
        }
    }

    /**
     * Unlike addPaletteRefs, this stores the given refs as they are, without copying them.
     */
    fun replacePalette(paletteRefs: List<PaletteRef>) {
        this.paletteRefs.clear()
        this.paletteRefs.addAll(paletteRefs)
    }

    /**
     * Restores the running state for a known session id, and an unknown id leaves the item
     * unchanged; it neither propagates to the parent nor notifies the listener.
     */
    fun reactivateSession(activeSessionId: String, resumedSince: Long) {
        sessions.firstOrNull { it.uuid == activeSessionId }?.let {
            activeSession = it
            this.resumedSince = resumedSince
        }
    }

    fun getActiveSessionId() = activeSession?.uuid

    /**
     * Both lists are re-sorted newest first. The session's duration is taken from this item and
     * every ancestor, then added to the target's chain. For example, a 30-minute move between
     * siblings under root R gives R -30 then +30, so R's total does not change.
     */
    fun moveSessionTo(session: Session, target: TrackingItem) {
        sessions.remove(session)
        target.sessions.add(session)
        sessions.sortByDescending { it.start }
        target.sessions.sortByDescending { it.start }

        val millis = session.end.time - session.start.time
        adjustTimeForTreeBy(-millis)
        target.adjustTimeForTreeBy(millis)
    }

    private fun adjustTimeForTreeBy(millis: Long) {
        var ancestor: TrackingItem? = this
        while (ancestor != null) {
            ancestor.adjustTimeBy(millis)
            ancestor = ancestor.parent
        }
    }

    fun adjustTimeBy(millis: Long) {
        completedSessionsTime += millis
    }

    /**
     * Returns true when this item or any ancestor is flagged.
     */
    fun pathIsIgnoredForStats(): Boolean = ignoreForStats || parent?.pathIsIgnoredForStats() ?: false

    /**
     * Own sessions come first, then each child's subtree in child order.
     */
    fun getAllSessions(): List<Session> {
        val result = mutableListOf<Session>()
        children.forEach { c ->
            result += c.getAllSessions()
        }
        return sessions + result
    }

    /**
     * The item's own flag is bypassed only by the caller's forceAccept, because each child is
     * called with !c.ignoreForStats. So an ignored child returns nothing, and that removes its
     * whole subtree.
     */
    fun getAllSessions(forceAccept: Boolean): List<Session> {
        if (ignoreForStats && !forceAccept) return listOf()
        val result = mutableListOf<Session>()
        children.forEach { c ->
            result += c.getAllSessions(!c.ignoreForStats)
        }
        return sessions + result
    }

    override fun toString(): String {
        return "$name [${children.size} nested, ${comments.size} comments]"
    }

    /**
     * Iterates over a snapshot of children, searching depth-first.
     */
    fun findById(id: String): TrackingItem? {
        if (uuid == id) return this
        ArrayList(children).forEach {
            val found = it.findById(id)
            if (found != null) return found
        }
        return null
    }

    /**
     * As a side effect, a running item moves its active session's end to now. For example, 60000
     * completed plus a resume 10 s ago gives 70000.
     */
    fun getTimeInMs(): Long {
        return if (isCounting) {
            // calc count time and update current session end
            val now = Date()
            activeSession?.end = now
            completedSessionsTime + now.time - resumedSince
        } else completedSessionsTime
    }

    /**
     * Sums each session's share of the current day index, using a snapshot of the list.
     */
    fun getTimeToday(): Long {
        val today = Session.getDayIndex(Date().time)
        var result = 0L
        ArrayList(sessions).forEach {
            result += it.getTimeToday(today)
        }
        return result
    }

    /**
     * Does nothing if already counting. The new session goes to index 0 to keep the list newest
     * first, and ancestors are resumed with the same start time.
     */
    fun resume() {
        if (resumedSince > 0) return
        Session().also {
            activeSession = it
            sessions.add(0, it)
            resumeInternal(it.start, true)
        }
    }

    /**
     * Refuses to pause while any counting descendant is sliced.
     */
    fun pause() {
        getAllChildren().forEach { if (it.isCounting && it.isSliced) return } // no pause if any child has active slicing
        pause(null)
    }

    /**
     * A null pausedAt marks the originating call. The same timestamp is passed down so that all
     * descendants stop at one instant.
     */
    private fun pause(pausedAt: Date?) {
        if (resumedSince == 0L) return // cant pause paused
        val at = pausedAt ?: Date()
        pauseAndUpdate(at, pausedAt == null)
        children.forEach { it.pause(at) }
        parent?.checkAutoPause(at)
    }

    /**
     * The walk up ends at the first ancestor that is already counting, because of the early
     * return.
     */
    private fun resumeInternal(at: Date, originator: Boolean = false) {
        if (resumedSince > 0) return // cant resume resumed
        resumedSince = at.time
        parent?.resumeInternal(at)
        onStatusChangedListener?.onDataChanged(this, originator)
    }

    /**
     * Adds the elapsed span to the stored total and closes the active session at the given time.
     */
    private fun pauseAndUpdate(at: Date, originator: Boolean) {
        if (resumedSince == 0L) return // cant pause paused
        completedSessionsTime += at.time - resumedSince
        activeSession?.end = at
        activeSession = null
        resumedSince = 0L
        onStatusChangedListener?.onDataChanged(this, originator)
    }


    /**
     * An ancestor stops only when none of its children is counting, and the check then continues
     * upward. Only the item that reaches the root rebuilds totals from sessions.
     */
    private fun checkAutoPause(at: Date) {
        if (resumedSince == 0L) return // cant pause paused
        for (c: TrackingItem in children) {
            if (c.isCounting) return
        }
        // no child counting -> auto pause
        pauseAndUpdate(at, false)
        parent?.checkAutoPause(at) ?: this.recalculateTime()
    }


    /**
     * A sliced item keeps its stored total and leaves its subtree untouched. Otherwise the total
     * is the children's recalculated times, which include any running time, plus the item's own
     * session durations.
     */
    fun recalculateTime() {
        if (isSliced) return
        var total = 0L
        children.forEach {
            it.recalculateTime()
            total += it.getTimeInMs()
        }
        sessions.forEach {
            total += it.end.time - it.start.time
        }
        completedSessionsTime = total
    }

    val isCounting: Boolean
        get() = resumedSince > 0

    /**
     * Steps by offset and, with skipHidden, keeps stepping past hidden children while strictly
     * inside the bounds; a final index out of range means no move. For example, with [A,
     * B(hidden), C], moving A by 1 skips B and gives [B, C, A].
     */
    fun moveChild(child: TrackingItem, offset: Int, skipHidden: Boolean) {
        var newIndex = children.indexOf(child)
        do {
            newIndex += offset
        } while (newIndex > 0 && newIndex < children.size - 1 && skipHidden && children[newIndex].isHidden)
        if (newIndex >= 0 && newIndex < children.size) {
            children.remove(child)
            children.add(newIndex, child)
        }
    }

    /**
     * Descends only through counting children; a counting item with no counting child returns
     * itself.
     */
    fun getCountingLeaves(): List<TrackingItem> {
        val candidates = ArrayList<TrackingItem>(children).filter { it.isCounting }
        return candidates.fold(mutableListOf<TrackingItem>()) { a, c ->
            a += c.getCountingLeaves()
            a
        }.ifEmpty {
            if (isCounting) listOf(this) else emptyList()
        }
    }

    /**
     * Own remaining equals estimation minus time plus createdAtWorkAmount. Negative amounts,
     * meaning overrun, are summed only while no child and not the item itself has positive or zero
     * remaining work. For example, own -2h with a child at 3h gives 3h, while own -2h with a child
     * at -1h gives -3h.
     */
    fun getWorkloadReport(): WorkloadReport? {
        val childReports: ArrayList<WorkloadReport?> = children.map { it.getWorkloadReport() }.toCollection(ArrayList())
        // negative remaining amounts are only kept while no child reports a non-negative one
        var noChildHasValidWorkload = true
        childReports.forEach { r ->
            val remaining = r?.remainingWorkNeeded
            if (remaining != null && remaining >= 0) {
                noChildHasValidWorkload = false
            }
        }

        // Long.MAX_VALUE stands for no due date, so the earliest date across this item and its
        // children wins.
        var due = workload?.dueAt?.time ?: Long.MAX_VALUE
        due = due.coerceAtMost(childReports.minByOrNull { it?.dueAt?.time ?: Long.MAX_VALUE }?.dueAt?.time ?: Long.MAX_VALUE)
        var remainingWorkNeeded: Long? = null
        var totalWorkEstimated: Long? = null
        workload?.apply {
            estimation?.let { estimation ->
                totalWorkEstimated = estimation
                val ownDiff = estimation - getTimeInMs() + (createdAtWorkAmount ?: 0)
                remainingWorkNeeded = (if (noChildHasValidWorkload || ownDiff >= 0) ownDiff else 0).also {
                    if (it > 0) noChildHasValidWorkload = false
                }
            }
        }
        childReports.forEach { r ->
            r?.let {
                if (it.remainingWorkNeeded != null) {
                    if (noChildHasValidWorkload || it.remainingWorkNeeded!! >= 0) {
                        remainingWorkNeeded = (remainingWorkNeeded ?: 0) + it.remainingWorkNeeded!!
                    }
                }
                if (it.totalWorkEstimated != null) {
                    totalWorkEstimated = (totalWorkEstimated ?: 0) + it.totalWorkEstimated!!
                }
            }
        }
        // Returns null when there is neither remaining work nor any due date.
        if (remainingWorkNeeded != null || due < Long.MAX_VALUE) {
            return WorkloadReport().also {
                if (due < Long.MAX_VALUE)
                    it.dueAt = Date(due)
                remainingWorkNeeded?.let { needed -> it.remainingWorkNeeded = needed }
                totalWorkEstimated?.let { needed -> it.totalWorkEstimated = needed }
            }
        }
        return null
    }

    companion object {
        /**
         * Checks each item before its children, in pre-order.
         */
        fun findById(id: String, items: Collection<TrackingItem>): TrackingItem? {
            items.forEach {
                if (it.uuid == id) return it
                else findById(id, it.children)?.let { child -> return child }
            }
            return null
        }

        /**
         * Copies only names and the child structure; a null name becomes "". When storeReferences
         * is set, palette refs are copied without keepInstance or an image map, so their comments
         * and substitutes are not carried over.
         */
        fun copyAsTemplate(origin: TrackingItem, name: String, storeReferences: Boolean): TrackingItem {
            return TrackingItem(name).apply {
                origin.children.forEach { originC ->
                    children.add(copyAsTemplate(originC, originC.name ?: "", storeReferences))
                }
                if (storeReferences) {
                    addPaletteRefs(origin.paletteRefs, false)
                }
            }
        }
    }
}
