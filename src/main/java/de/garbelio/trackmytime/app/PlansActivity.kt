/*
 * Shows the build plans, meaning kits whose isBuildPlan flag is set, and lets the user add, open,
 * build, locate and delete them. loadData queries storage on the IO dispatcher and sorts by name.
 * refresh rebuilds the same list from KitDO.cache. Both then call bindAdapter, which wires the
 * item callbacks, applies the list and posts the tutorial runnable. The nullable kits list is
 * shared state: addPlan and deleteKit edit it in place and show the change at once, while storage
 * writes run off the main thread. Companion helpers take the activity explicitly and serve as
 * click, long-click and menu callbacks.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.R
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.fenmevik.firestart.storage.RealmStorage

import style.ActionStyleBinder
import app.databinding.ActivityPlansBinding
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.storage.bitz.KitDO
import tutorial.showHint
import tutorial.tutorialStep
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import util.ViewUtils
import de.garbelio.trackmytime.view.ToolbarView
import de.garbelio.trackmytime.view.items.KitItemView

import app.cleanup.AppScope
import app.dialogs.BuildDialogFragment
import app.dialogs.TextInputDialog
import app.ui.ContextMenuBuilder
import app.cleanup.KitRepository
import app.cleanup.ThemeManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlansActivity : BaseActivity<ActivityPlansBinding>(R.layout.activity_plans)
{
    /**
     * Stays null until loadData or refresh assigns it. While it is null, bindAdapter stops before
     * applying items, and the in-place edits in addPlan and deleteKit are skipped.
     */
    private var kits: MutableList<Kit>? = null

    override fun setupViews()
    {
        super.setupViews()
        (ToolbarView.of(this, binding.drawer).findView(R.id.header_text) as TextView?)?.text =
            getString(R.string.plans_plans_title)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
        binding.button.setOnClickListener { onAddClick(this, it) }
        binding.kitsView.title = getString(R.string.plans_plans_title)
        // applyStyle, handed to ActionStyleBinder here, paints the button as an oval filled with
        // the style's accent colour.
        ActionStyleBinder(binding.button) { applyStyle(this, it) }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawer

    override fun loadData()
    {
        showLoading()
        // Only the query and the sort run on IO. bindAdapter and hideLoading run after withContext
        // returns, so the views are touched only once kits has been assigned.
        launch {
            withContext(Dispatchers.IO) {
                KitRepository.getBitsBoxKit()
                kits = RealmStorage.instance.findAllWhere(
                    Kit::class,
                    RealmStorage.QueryFilter("isBuildPlan", equalTo = true)
                )
                    .toMutableList()
                kits?.sortBy { it.name }
            }
            bindAdapter()
            hideLoading()
        }
    }

    override fun refresh() {
        // Reads the in-memory cache on the calling thread, with no loading indicator, and uses the
        // same isBuildPlan filter and name order as the query in loadData.
        kits = KitDO.cache.getAll().filter { it.isBuildPlan }.sortedBy { it.name }.toMutableList()
        bindAdapter()
    }

    private fun showAddPlanDialog()
    {
        val addPlanDialog = TextInputDialog()
        addPlanDialog.setListener { addPlan(this, it) }
        addPlanDialog.showDialog(this, "")
    }

    private fun bindAdapter()
    {
        binding.kitsView.onItemClicked = { openPlan(this, it as Kit) }
        val boxKit = KitRepository
        // Computed once per bind and captured by onBind. When the box has no kits, the map is
        // empty, so any plan needing even one bit shows as missing: for example, 3 needed > 0
        // counted.
        val bitCounts = if (!boxKit.hasKits()) emptyMap() else boxKit.countBitsByRef()
        binding.kitsView.onBind = { view, item -> bindPlanView(bitCounts, this, view as KitItemView, item as Kit) }
        binding.kitsView.onItemLongClicked = { view, item -> onItemLongClick(this, view as KitItemView, item as Kit) }
        // If kits is null, the callbacks are set but no items are applied and the tutorial
        // runnable is not posted.
        binding.kitsView.applyItems(kits ?: return)
        // post queues the runnable on the view's message queue, so the tutorial starts only after
        // this bind has returned.
        binding.kitsView.post(AreaConfirmRunnable(this))
    }

    private fun showAmountDialog(kit: Kit, single: Boolean)
    {
        val dialog = BuildDialogFragment()
        // The factor is the limit of the number picked: single sets the amount to 1, multiple
        // offers up to 999 builds, as the other build screens do.
        dialog.setFactor(if (single) 1 else 999)
        // The operation receives !single, which is true for the multiple-build choice and false
        // for the single one.
        dialog.showFor(this, kit = kit, operation = BuildDialogFragment.AddKitOperation(!single))
    }

    // Shows the tutorial hints one after another; each finished hint runs this again for the next one.
    private class AreaConfirmRunnable(private val activity: PlansActivity) : Runnable
    {
        override fun run()
        {
            // The plan-list hint is tried only when this tag step returns null. The second step's
            // condition requires a non-empty kits list.
            if (activity.tutorialStep(
                    activity.binding.kitsView.hasTags,
                    activity.getString(R.string.plans_kits_tags_measure_question)
                ) { next ->
                    activity.showHint(activity.getString(R.string.plans_kits_name_shelf_measure_describe), activity.binding.kitsView.tagsArea) {
                        next()
                        run()
                    }
                } == null)
            {
                activity.tutorialStep(
                    activity.kits?.isNotEmpty() == true,
                    activity.getString(R.string.plans_plans_name_shelf_measure_question)
                ) { next ->
                    activity.showHint(activity.getString(R.string.plans_kits_measure_describe), activity.binding.kitsView.itemsArea) {
                        next()
                        run()
                    }
                }
            }
        }
    }

    private fun showItemMenu(item: Kit, view: KitItemView)
    {
        val menu = ContextMenuBuilder(this, R.layout.context_plan)
        // Single and Multiple appear only for editable kits; Where and Delete are offered for
        // every kit.
        if (item.editable)
        {
            menu.addItem(getString(R.string.common_single), R.drawable.ic_kits) { setSingleAmount(this, item) }
            menu.addItem(getString(R.string.common_multiple), R.drawable.ic_kits) { setMultipleAmount(this, item) }
        }
        menu.addItem(getString(R.string.measuring_where), R.drawable.ic_areas) { openLocator(this, item) }
        menu.addItem(getString(R.string.common_delete), R.drawable.ic_delete) { confirmDelete(this, item) }
        menu.show(view, this)
    }

    companion object
    {
        private fun addPlan(activity: PlansActivity, name: String?)
        {
            // A null name coming from the dialog throws here.
            val plan = Kit(name!!)
            plan.isBuildPlan = true
            // The plan is added and shown before it is stored. PlanActivity is started only after
            // store returns on IO.
            activity.kits?.add(plan)
            activity.kits?.sortBy { it.name }
            activity.bindAdapter()
            activity.showLoading(true, true)
            activity.launch {
                withContext(Dispatchers.IO) { RealmStorage.instance.store(plan) }
                activity.hideLoading()
                val intent = Intent(activity, PlanActivity::class.java)
                intent.putExtra("itemId", plan.uuid)
                val planName = plan.name
                // A null or empty name falls back to common_new_plan; openPlan and openAssemblies
                // use the same rule for their titles.
                val title = if (planName.isNullOrEmpty()) activity.getString(R.string.common_new_plan) else planName
                intent.putExtra("titleText", title)
                activity.startActivity(intent)
            }
        }

        private fun onItemLongClick(activity: PlansActivity, view: KitItemView, item: Kit) {
            activity.showItemMenu(item, view)
        }

        private fun openPlan(activity: PlansActivity, kit: Kit)
        {
            val intent = Intent(activity, PlanActivity::class.java)
            intent.putExtra("itemId", kit.uuid)
            val name = kit.name
            intent.putExtra("titleText", if (name.isNullOrEmpty()) activity.getString(R.string.common_new_plan) else name)
            activity.startActivity(intent)
        }

        private fun bindPlanView(bitCounts: Map<Bit, Int>, activity: PlansActivity, view: KitItemView, item: Kit)
        {
            val requiredBits = item.requiredBits
            // True when any assembly with requirements has a bit whose kit-wide need exceeds the
            // box count. For example, requiredBits[ref] = 4 and bitCounts[ref] = 2 gives 4 > 2, so
            // showMissing is set. The assembly's own required amount is ignored, and assemblies
            // with no requirements never count as short.
            val shortage = item.assemblies.any { assembly ->
                val requirements = assembly.getRequiredBits()
                if (requirements.isEmpty()) return@any false
                requirements.entries.any { (bit, _) ->
                    val reference = bit.bitRef ?: bit
                    val needed = requiredBits[reference] ?: 0
                    needed > (bitCounts[bit.bitRef ?: bit] ?: 0)
                }
            }
            view.showMissing = shortage
            view.onAssembliesTapped = { openAssemblies(activity, it) }
        }

        private fun openAssemblies(activity: PlansActivity, k: Kit)
        {
            val intent = Intent(activity, AssembliesActivity::class.java)
            val name = k.name
            intent.putExtra("kitName", if (name.isNullOrEmpty()) activity.getString(R.string.common_new_plan) else name)
            intent.putExtra("kitId", k.uuid)
            activity.startActivity(intent)
        }

        private fun onAddClick(activity: PlansActivity, v: View) { activity.showAddPlanDialog() }

        private fun applyStyle(activity: PlansActivity, style: ThemeManager.Style)
        {
            activity.binding.button.background = ShapeBuilder().oval().solidColor(style.accent).build()
        }

        private fun setSingleAmount(activity: PlansActivity, kit: Kit) { activity.showAmountDialog(kit, true) }

        private fun setMultipleAmount(activity: PlansActivity, kit: Kit) { activity.showAmountDialog(kit, false) }

        private fun openLocator(activity: PlansActivity, kit: Kit)
        {
            val intent = Intent(activity, LocatorActivity::class.java)
            // Gathers every bit from all assemblies and the distinct kits those bits belong to.
            // The first such kit becomes kitId, or null if there is none. Bit ids use the
            // referenced bit's uuid when there is one.
            val allBits = kit.assemblies.flatMap { it.getAllInvolvedBits() }.toMutableList()
            val plans = allBits.mapNotNull { it.kit }.distinct()
            val searchedKit = plans.firstOrNull()
            intent.putExtra("kitId", searchedKit?.uuid)
            intent.putExtra("kitIds", ArrayList(plans.map { it.uuid }))
            intent.putExtra("bitIds", ArrayList(allBits.map { it.bitRef?.uuid ?: it.uuid }))
            intent.putExtra("web", false)
            activity.startActivity(intent)
        }

        private fun confirmDelete(activity: PlansActivity, kit: Kit)
        {
            val message = activity.getString(R.string.message_plan_delete_question)
            val confirmText = activity.getString(R.string.common_delete)
            ViewUtils.showConfirmDialog(activity, message, confirmText) { deleteKit(activity, kit) }
        }

        private fun deleteKit(activity: PlansActivity, kit: Kit)
        {
            // Deletion runs in the background while the list is updated at once. applyItems is
            // called directly rather than bindAdapter, so no tutorial runnable is posted after a
            // delete.
            AppScope.instance.runInBackground { RealmStorage.instance.delete(kit) }
            activity.kits?.remove(kit)
            activity.binding.kitsView.applyItems(activity.kits ?: emptyList())
        }
    }
}
