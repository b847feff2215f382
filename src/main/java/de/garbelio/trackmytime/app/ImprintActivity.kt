/*
 * Shows a drawer screen whose toolbar title and body text come from string resources, with the
 * body rendered from HTML. It then styles the content area and fills the drawer's navigation
 * lists.
 */
package de.garbelio.trackmytime.app

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrawerTextBinding
import app.ui.ViewStyler
import de.garbelio.trackmytime.view.ToolbarView
import androidx.core.text.HtmlCompat

class ImprintActivity : BaseActivity<DrawerTextBinding>(R.layout.activity_imprint) {

    override fun setupViews() {
        super.setupViews()
        ToolbarView.create(this, binding.drawerLayout).findView<TextView>(R.id.toolbarTitle)?.setText(R.string.imprint_and_privacy_title)

        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so the tags in the string resource become
        // styled text rather than literal markup.
        binding.titleText.text = HtmlCompat.fromHtml(getString(R.string.imprint_n_privacy_text), 0)
        ViewStyler.style(binding.contentContainer)
        binding.navList.run {
            setupNavLists(navDocList, navColorList, navMiscList)
        }
    }

    override fun onSetupComplete() {
    }

    /**
     * This is the same drawer that ToolbarView.create receives in setupViews.
     */
    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout
}
