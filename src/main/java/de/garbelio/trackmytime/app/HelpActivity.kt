/*
 * Lists the help sections in a drawer screen and opens a section's own screen when one is tapped.
 * After setup, a coroutine loads the sections on the IO dispatcher and then shows them. It takes
 * them from HelpCache, or else fetches them from the web API, maps them and caches them. The title
 * view serves as the load error text: it is hidden while loading and shown on an exception or when
 * no adapter was set.
 */
package de.garbelio.trackmytime.app

import app.adapter.SectionAdapter
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.drawerlayout.widget.DrawerLayout
import app.api.WebClient
import app.api.WebDtoMapper
import cleanup.HelpCache
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.view.LastItemSpacingDecoration
import de.garbelio.trackmytime.view.ToolbarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ItemClickListener
import kotlinx.coroutines.withContext
import app.databinding.DrawerLayoutBaseBinding

class HelpActivity : BaseActivity<DrawerLayoutBaseBinding>(R.layout.activity_help) {

    private val viewModel = WebClient.getApi()

    override fun getDrawerLayout(): DrawerLayout = binding.drawer

    override fun setupViews() {
        super.setupViews()

        ToolbarView.FACTORY.create(this, binding.drawer).findView<TextView>(R.id.text_title)?.text =
            getString(R.string.help_title)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
    }

    override fun onSetupComplete() {
        setupDrawer()

        launch {
            binding.title.isGone = true
            try {
                val sections = withContext(Dispatchers.IO) {
                    var sections = HelpCache.sections
                    if (sections != null)
                        return@withContext sections

                    // A null response or null mapped content leaves the cache untouched and yields
                    // null, which ends the coroutine without a list.
                    val mappedSections = viewModel.getHelp()?.run { WebDtoMapper().toContent(this)?.sections } ?: return@withContext null
                    HelpCache.sections = mappedSections
                    HelpCache.sections
                } ?: return@launch

                showSections(sections)
            } catch (e: Exception) {
                binding.title.isGone = false
            }
            // Runs after both success and a caught exception, but only shows the error when no
            // adapter exists.
            showLoadError()
        }
    }

    private fun showSections(sections: List<Section>) {
        // An adapter already present is kept unchanged, so the given sections only feed the first
        // adapter created.
        var adapter = binding.recyclerView.adapter
        // the spacing decoration is added only once, together with the first adapter
        if (adapter == null) {
            adapter = SectionAdapter(this, sections).apply {
                setHeaderAdapter(ItemClickListener<Any> { view, section -> openSection(view, section as Section) })
            }

            // Converts 50 dp to pixels using the display density, for example 100 px at density 2,
            // truncated by toInt.
            binding.recyclerView.addItemDecoration(LastItemSpacingDecoration(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()))
        }

        binding.recyclerView.adapter = adapter
    }

    /** The error title shows while no sections are listed. */
    private fun showLoadError() {
        if (binding.recyclerView.adapter == null) binding.title.isGone = false
    }

    private fun openSection(view: View, section: Section) {
        startActivity(Intent(this, HelpSectionActivity::class.java).apply {
            // HelpSectionActivity reads this same key to find the section in HelpCache.
            putExtra("sectionId", section.id)
        })
    }
}
