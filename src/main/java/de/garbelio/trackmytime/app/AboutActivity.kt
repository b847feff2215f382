/*
 * Builds the about screen: setupViews adds a toolbar to the binding's drawer and sets its title,
 * fills the version and headline texts, styles the layout and passes the three navigation lists to
 * the base class, while onSetupComplete wires the button.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import app.databinding.DrawerBindingBase2 as ActivityAboutBinding
import de.garbelio.trackmytime.view.ToolbarView
import app.ui.ViewStyler

@Suppress("unused")
class AboutActivity : BaseActivity<ActivityAboutBinding>(R.layout.activity_about) {
    override fun setupViews() {
        super.setupViews()

        (ToolbarView
            .FACTORY
            .create(this@AboutActivity, binding.drawer)
            .findView(R.id.tvToolbarTitle) as TextView?)?.setText(R.string.aboutTitle)

        // The two literals fill the format arguments of the version string resource, in the order
        // its placeholders expect.
        binding.subline.text = resources.getString(R.string.aboutVersion, "3.42.0", "842")
        // Flag 0 selects legacy HTML parsing, so markup in the title resource is rendered rather
        // than shown as plain text.
        binding.headline.text = HtmlCompat.fromHtml(getString(R.string.aboutTitleTaglist), 0)
        ViewStyler.style(binding.root)
        setupNavLists(binding.main.navDocList, binding.main.navColorList, binding.main.navMiscList)
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawer
    }

    override fun onSetupComplete() {
        // opens the license screen
        binding.reportBugButton.setOnClickListener { openLicenseActivity() }
    }

    private fun openLicenseActivity() {
        startActivity(Intent(this, LicenseActivity::class.java))
    }
}
