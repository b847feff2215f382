package de.garbelio.trackmytime.app

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A screen with the navigation drawer: navigate fills the drawer's three lists (documentation,
 * colours, misc) with the screens to go to.
 */
abstract class BaseDrawerActivity<B : ViewDataBinding>(@LayoutRes layoutResId: Int) : BaseActivity<B>(layoutResId) {

    fun navigate(docList: RecyclerView, colorList: RecyclerView, miscList: RecyclerView) =
        setupNavLists(docList, colorList, miscList)
}
