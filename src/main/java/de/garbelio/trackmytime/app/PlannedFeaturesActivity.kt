/*
 * Shows a navigation-drawer screen whose toolbar title is set to the planned-features string and
 * whose three navigation lists are passed to setupNavLists.
 */
package de.garbelio.trackmytime.app

import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import app.databinding.NavDrawerBinding
import de.garbelio.trackmytime.view.ToolbarView

class PlannedFeaturesActivity : BaseActivity<NavDrawerBinding>(R.layout.activity_imprint) {

    override fun getDrawerLayout(): DrawerLayout {
        return binding.drawerLayout
    }

    override fun setupViews() {
        super.setupViews()
        val toolbarView = ToolbarView.FACTORY.create(this, binding.drawerLayout)
        // The cast is nullable, so a layout without a title view leaves the title unset.
        val tv = toolbarView.findView(R.id.title) as TextView?
        tv?.text = getString(R.string.drawer_planned_features)
        val docView = binding.navList.navDocList
        val colorView = binding.navList.navColorList
        val miscView = binding.navList.navMiscList

        setupNavLists(docView, colorView, miscView)
    }

    override fun onSetupComplete() {
    }
}
