/*
 * Shows the server's answer to the user's earlier product reports and lets the user reply to it
 * when one is required. refreshReports runs on the IO dispatcher: it sends the report ids stored
 * under "paint_reports" and, when the answer lists reported items, returns a pair of actions. The
 * first action opens this dialog through show(), which must set the report, product list and
 * library before the dialog resumes. The second action, present only when no reply is needed,
 * appends the answer's report ids to the stored list. Otherwise that list is updated by
 * submitReply after the reply has been sent.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.adapter.ProductListAdapter
import app.api.WebClient
import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.cleanup.LibraryCache
import app.cleanup.PaletteRepository
import app.cleanup.AppScope
import app.ui.ContextHelper
import app.util.setOnClick
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.app.BaseActivity
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductCategory
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.view.showToastRes
import de.garbelio.trackmytime.web.request.ReportFeedbackReplyRequest
import de.garbelio.trackmytime.web.request.ReportFeedbackRequest
import de.garbelio.trackmytime.web.response.ReportFeedbackResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.databinding.ScrollEditBinding
import de.garbelio.trackmytime.R

class ReportFeedbackDialog : BaseBindingDialog<ScrollEditBinding>(R.layout.dlg_report_feedback) {
    private var report: ReportFeedbackResponse? = null
    private var paints: List<Product>? = null
    private var productLibrary: ProductLibrary? = null
    /**
     * Guards the ConfigStore update in onResume so it runs once per dialog instance, however often
     * the dialog is resumed.
     */
    private var reportSynced = false
    override fun onResume() {
        super.onResume()
        binding.titleText.text = report?.text ?: ""
        // The long-click action captures this variable, so it refreshes whichever detail fragment
        // was opened last; it stays null until a product is selected.
        var detailsDialog: ProductDetailFragment? = null
        paints?.also {
            if (it.isNotEmpty()) {
                // A tap adds the product to PaletteRepository with 0 and shows a toast.
                val setPaints: ProductSelectedAction = { _, item ->
                    PaletteRepository.addProduct(item, 0)
                    showToastRes(R.string.paint_add_catalog, ContextHelper.get(this), Toast.LENGTH_LONG)
                }
                // A long click adds the product to InventoryHolder with 1, then refreshes the open
                // detail fragment and the whole list, because the set of owned items has changed.
                val setOwned: ProductSelectedAction = { _, item ->
                    InventoryHolder.addProduct(item, 1)
                    showToastRes(R.string.paint_add_inventory, ContextHelper.get(this), Toast.LENGTH_LONG)
                    detailsDialog?.refresh()
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
                binding.recyclerView.adapter = ProductListAdapter(ContextHelper.get(this), it.toMutableList()).also { adapter ->
                    adapter.setOnItemClickListener(setPaints)
                    adapter.setOnItemLongClickListener(setOwned)
                    // Gives the adapter the current inventory items, read once when the adapter is
                    // built.
                    adapter.setOwnedItems(InventoryHolder.library().items)
                    // Selecting a product builds a new ProductDetailFragment each time, with the
                    // same tap and long-click actions. Inventory items are passed as selected
                    // entries and palette items as excluded entries.
                    adapter.setOnProductSelectedListener { _, item ->
                        detailsDialog = ProductDetailFragment().also { fragment ->
                            fragment.setPrimaryAction(setPaints)
                            fragment.setSecondaryAction(setOwned)
                            fragment.setSelectedEntries(InventoryHolder.library().items)
                            fragment.setExcludedEntries(PaletteRepository.library().items)
                            fragment.showFor(ContextHelper.get(this), LibraryCache.getProductInfo(item.categoryId), item, productLibrary)
                        }
                    }
                }
            } else
                binding.emptyLayout.visibility = View.GONE
        } ?: run { binding.emptyLayout.visibility = View.GONE }
        report?.reportedItems?.let { list ->
            val name = list.mapNotNull { it.name?.ifEmpty { "-" } }.joinToString(",")
            val brand = list.mapNotNull { it.brand?.ifEmpty { "-" } }.joinToString(",")
            val barcode = list.mapNotNull { it.barcode?.ifEmpty { "-" } }.joinToString(",")
            binding.messageText.text = (if (name.isNotEmpty()) getString(R.string.label_product_name, name) else "") +
                    (if (brand.isNotEmpty()) getString(R.string.label_brand, brand) else "") +
                    (if (barcode.isNotEmpty()) getString(R.string.label_barcode, barcode) else "")
        }
        // Without a required reply, the input area and submit button are hidden. The click handler
        // is still set on the next line.
        if (report?.replyRequired != true) {
            binding.containerLayout.visibility = View.GONE
            binding.submitButton.visibility = View.GONE
        }
        binding.submitButton.setOnClick { submitReply() }
        if (report?.replyRequired != true && !reportSynced) {
            reportSynced = true
            AppScope.launch {
                // Runs only when no reply is needed, on the first resume: the report ids from this
                // response are appended to the stored "paint_reports" list. If that list is absent,
                // nothing is written.
                ConfigStore.getList("paint_reports")?.also { storedReport ->
                    val reports = report?.reportId?.split(",") ?: return@launch
                    ConfigStore.setList("paint_reports", storedReport.toMutableList() + reports.toSet())
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog closes only through its own buttons or the back key, not by touching outside
        // it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Use this instead of the plain DialogFragment show, so that onResume finds the report,
     * products and library already set.
     */
    fun show(context: AppCompatActivity, item: ReportFeedbackResponse, paints: List<Product>, lib: ProductLibrary) {
        report = item
        this.paints = paints
        productLibrary = lib
        show(context.supportFragmentManager, ReportFeedbackDialog::class.java.name)
    }

    private fun submitReply() {
        // Does nothing if there is no report or it has no report id.
        val rep = report ?: return
        val repId = rep.reportId ?: return
        if (rep.replyRequired != true)
            dismiss()
        else {
            // An empty input, or a missing one, is sent as "".
            val request = ReportFeedbackReplyRequest(repId, binding.editText.text?.toString() ?: "")
            launch {
                val runTaskDialog = RunTaskDialog()
                val activity = ContextHelper.get(this@ReportFeedbackDialog)
                runTaskDialog.showOwnedTask(activity)
                // The sync and network call run on the context returned by Dispatchers.IO. On a
                // failure or an error answer the task dialog closes, but this dialog stays open and
                // web_error is shown, so the reply can be sent again.
                val sent = withContext(Dispatchers.IO) {
                    try {
                        // An error in the answer is turned into an exception, so it ends in the
                        // catch below. syncReport therefore runs only after a successful reply.
                        WebClient.getApi().sendReportReply(request).error?.let { throw IllegalStateException(it) }
                        syncReport(rep)
                        true
                    } catch (ignore: Exception) {
                        false
                    }
                }
                runTaskDialog.dismiss()
                if (sent) dismiss() else showToastRes(R.string.web_error, activity, Toast.LENGTH_LONG)
            }
        }
    }

    companion object {
        /**
         * Returns null when nothing is stored, when the request fails, when the answer has an
         * error, or when it lists no reported items. In that last case the ids are synced at once
         * and no dialog is shown.
         */
        suspend fun refreshReports(activity: BaseActivity<*>): Pair<Action, Action?>? = withContext(Dispatchers.IO) {
            val reports = ConfigStore.getList("paint_reports").takeIf { !it.isNullOrEmpty() } ?: return@withContext null
            val response = try {
                WebClient.getApi().sendReport(ReportFeedbackRequest(reports))
            } catch (_: Exception) {
                return@withContext null
            }
            if (response == null || response.error != null) return@withContext null
            if (response.reportedItems == null) {
                syncReport(response)
                return@withContext null
            }
            // Builds a fresh library from every ProductCategory in storage, sorted by order, to
            // pass to the detail view.
            val library = InventoryHolder.library().let {
                ProductLibrary().also { lib ->
                    lib.entries.addAll(RealmStorage.findAll(ProductCategory::class))
                    lib.entries.sortBy { it.order }
                }
            }
            // Loads the products whose uuid is IN relatedPaintIds. If there are no ids, the list
            // is empty.
            val setPaints = response.relatedPaintIds.takeIf { !it.isNullOrEmpty() }?.let {
                RealmStorage.findAllWhere(Product::class, RealmStorage.QueryFilter(Product::uuid.name, values = it.toTypedArray(), operator = RealmStorage.QueryFilter.Operator.IN))
            } ?: listOf()
            // Checks that the activity is running only when the action is invoked, not when it is
            // built.
            val result: Action = {
                if (activity.isRunning())
                    ReportFeedbackDialog().show(activity, response, setPaints, library)
            }
            // Stays null when a reply is required, because submitReply syncs the ids after sending
            // the reply.
            val actionResult: Action?
            if (response.replyRequired == true)
                actionResult = null
            else
                actionResult = {
                    AppScope.launch {
                        syncReport(response)
                    }
                }
            Pair(result, actionResult)
        }

        /**
         * Splits the comma-separated reportId and appends the parts to the stored list; a missing
         * list counts as empty. For example, stored ["3"] and reportId "5,7" give ["3","5","7"].
         * Without a reportId nothing is written.
         */
        private suspend fun syncReport(report: ReportFeedbackResponse) {
            val list = ConfigStore.getList("paint_reports") ?: listOf()
            val reports = report.reportId?.split(",") ?: return
            ConfigStore.setList("paint_reports", list + reports.toSet())
        }
    }
}
