package de.garbelio.trackmytime.app

import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.SettingsScreenBinding

class UserActivity : BaseActivity<SettingsScreenBinding>(R.layout.settings_screen) {
	override fun getDrawerLayout(): DrawerLayout =
		(binding as SettingsScreenBinding).appDrawerLayout

	override fun setupViews() {}
}
