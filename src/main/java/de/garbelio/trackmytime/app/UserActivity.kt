/*
 * Settings screen activity that hands its binding's drawer layout to BaseActivity and sets up no
 * views of its own.
 */
package de.garbelio.trackmytime.app

import androidx.drawerlayout.widget.DrawerLayout
import de.garbelio.trackmytime.R
import app.databinding.SettingsScreenBinding

open class UserActivity : BaseActivity<SettingsScreenBinding>(R.layout.activity_user) {
	override fun getDrawerLayout(): DrawerLayout =
		(binding as SettingsScreenBinding).drawerLayout

	override fun setupViews() {}
}
