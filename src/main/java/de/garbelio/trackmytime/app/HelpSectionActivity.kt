/*
 * Shows one help section, chosen by the id in the launching intent, with previous, next and link
 * navigation among the sections held in HelpCache. The id is read from the extras, and after setup
 * the cached list is read on the IO dispatcher. Nothing is shown if the cache is empty or no
 * top-level section has that id. Each navigation callback calls showSection again, which rewires
 * the callbacks and recomputes the button flags.
 */
package de.garbelio.trackmytime.app

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import cleanup.HelpCache
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.help.Explanation
import de.garbelio.trackmytime.model.help.Section
import de.garbelio.trackmytime.view.ToolbarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.DrawerBinding6 as HelpSectionBinding

class HelpSectionActivity : BaseActivity<HelpSectionBinding>(R.layout.activity_help_section) {

    private var sectionId: String? = null

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    override fun readIntentExtras() {
        super.readIntentExtras()

        // Stays null when the extra is missing, so no section matches.
        sectionId = intent.extras?.getString("sectionId")
    }

    override fun setupViews() {
        super.setupViews()

        ToolbarView.FACTORY.create(this, binding.drawerLayout).findView<TextView>(R.id.text_title)?.text =
            getString(R.string.help_title)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
    }

    override fun onSetupComplete() {
        launch {
            val sections = withContext(Dispatchers.IO) {
                HelpCache.sections
            } ?: return@launch

            val section = sections.firstOrNull { it.id == sectionId } ?: return@launch

            showSection(sections, section)
        }
    }

    private fun showSection(sections: List<Section>, section: Section) {
        binding.helpSection.onLinkClicked = { openLinkedSection(sections, it) }
        binding.helpSection.onPreviousClicked = { selectPreviousSection(sections, it) }
        binding.helpSection.onNextClicked = { selectNextSection(sections, it) }
        val index = sections.indexOf(section)
        // Previous is enabled when index > 0, and next is enabled unless this is the last section:
        // with 3 sections, index 2 gives true and false. A linked subsection is not in the list,
        // so index -1 disables previous, and next then leads to the first section.
        binding.helpSection.showSection(section, index > 0, index + 1 != sections.size)
    }

    private fun openLinkedSection(list: List<Section>, explanation: Explanation) {
        // a link may point to a top-level section or to one of its subsections
        val sections = list.flatMap { child ->
            ArrayList(child.sections ?: emptyList()).apply { add(child) }
        }
        val section = sections.firstOrNull { it.id == explanation.linkId } ?: return

        showSection(list, section)
    }

    private fun selectPreviousSection(list: List<Section>, current: Section) {
        val index = list.indexOf(current)

        (list.getOrNull(index - 1) ?: return).let { showSection(list, it) }
    }

    private fun selectNextSection(list: List<Section>, current: Section) {
        val index = list.indexOf(current)

        (list.getOrNull(index + 1) ?: return).let { showSection(list, it) }
    }

    companion object
}
