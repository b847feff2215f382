package de.garbelio.trackmytime.view

import app.databinding.CardBindingBase
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import style.ActionStyleBinder
import app.cleanup.ThemeManager

open class ToolbarDrawerView : BaseBindingView<CardBindingBase> {
	protected val parentActivity: AppCompatActivity
	var navigation: DrawerLayout? = null
	protected var toolbar: Toolbar? = null
	private var logoClickListener: View.OnClickListener? = null

	private var clickCount = 0
	private var lastClickTime: Long = 0

	constructor(parentActivity: AppCompatActivity) : super(parentActivity, R.layout.card_border) {
		this.parentActivity = parentActivity
		onBind()
	}

	/**
	 * The context must be an AppCompatActivity, otherwise the cast throws.
	 */
	constructor(context: Context) : this(context as AppCompatActivity)

	constructor(context: Context, layout: Int) : super(context as AppCompatActivity, layout) {
		parentActivity = context as AppCompatActivity
		onBind()
	}

	override fun onBind() {
		parentActivity?.supportActionBar?.apply {
			setDisplayShowTitleEnabled(false)
			setDisplayShowHomeEnabled(false)
			setCustomView(this@ToolbarDrawerView, ActionBar.LayoutParams(-1, -1))
			setDisplayShowCustomEnabled(true)
			// The toolbar is taken from the custom view's parent, so the custom view must already
			// be attached by setCustomView above.
			this@ToolbarDrawerView.toolbar = (customView.parent as Toolbar).apply {
				setContentInsetsAbsolute(0, 0)
				contentInsetEnd
				setPadding(0, 0, 0, 0)
			}
			ActionStyleBinder(this@ToolbarDrawerView) { applyStyle(this@ToolbarDrawerView, it) }
			binding?.icon?.setOnClickListener { onToolbarClick(this@ToolbarDrawerView, it) }
			binding?.text?.setOnClickListener { onTitleClick(this@ToolbarDrawerView, it) }
		}
	}

	open fun <T : View> findView(id: Int): T? {
		return this.findViewById(id)
	}

	fun handleLogoTap() {
		// A tap more than 2000 ms after the window start opens a new window and resets the count;
		// the window start is not moved by later taps, so the fifth extra tap must fall within 2 s
		// of the first.
		if (lastClickTime < System.currentTimeMillis() - 2000) {
			lastClickTime = System.currentTimeMillis()
			clickCount = 0
		} else {
			clickCount++
			if (clickCount == 5) {
				if (logoClickListener != null)
					logoClickListener!!.onClick(this)
			}
		}
		// Every tap also toggles the drawer from the start edge, including taps that count toward
		// the listener.
		val dl = navigation
		if (dl != null) {
			if (dl.isDrawerOpen(Gravity.START))
				dl.closeDrawer(Gravity.START)
			else
				dl.openDrawer(Gravity.START)

		}
	}

	fun setLogoClickListener(listener: View.OnClickListener?) {
		this.logoClickListener = listener
	}

	companion object {
		/**
		 * The activity passed must be an AppCompatActivity, as the secondary constructor casts it.
		 */
		fun create(activity: Activity, drawer: DrawerLayout?): ToolbarDrawerView {
			val toolbarDrawerView = ToolbarDrawerView(activity)
			toolbarDrawerView.navigation = drawer
			return toolbarDrawerView
		}

		// Other names callers use for create.
		val FACTORY get() = this
		val factory get() = this
		fun attach(activity: Activity, drawer: DrawerLayout?) = create(activity, drawer)
		fun of(activity: Activity, drawer: DrawerLayout?) = create(activity, drawer)
		fun from(activity: Activity, drawer: DrawerLayout?) = create(activity, drawer)

		private fun applyStyle(view: ToolbarDrawerView, style: ThemeManager.Style) {
			view.apply {
				toolbar?.setBackgroundColor(style.primaryDark)
				binding?.root?.setBackgroundColor(style.primaryDark)
			}
		}

		private fun onToolbarClick(view: ToolbarDrawerView, v: View) {
			view.handleLogoTap()
		}

		private fun onTitleClick(view: ToolbarDrawerView, v: View) {
			view.handleLogoTap()
		}
	}
}

typealias ToolbarView = ToolbarDrawerView
