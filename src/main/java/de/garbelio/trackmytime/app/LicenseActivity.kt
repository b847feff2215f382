/*
 * Shows a licenses screen: it sets the toolbar title, fills the navigation drawer's doc, color and
 * misc lists, and styles the content layout through ViewStyler. getDrawerLayout() exposes the
 * binding's drawer.
 */
package de.garbelio.trackmytime.app

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import app.databinding.SettingsBaseBinding as ActivityLicenseBinding
import app.ui.ViewStyler
import de.garbelio.trackmytime.view.ToolbarView

class LicenseActivity : BaseActivity<ActivityLicenseBinding>(R.layout.activity_licenses) {

    /**
     * Nothing extra runs once setup completes.
     */
    override fun onSetupComplete() {}

    override fun setupViews() {
        super.setupViews()

        ToolbarView.FACTORY.create(this, binding.drawerLayout).findView<TextView>(R.id.tv_topbar_title)
            ?.setText(R.string.nav_info_license_title)
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
        ViewStyler.apply(binding.contentLayout)
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

}
