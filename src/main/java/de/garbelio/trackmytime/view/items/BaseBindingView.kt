/*
 * Inflates a data-binding layout into this RelativeLayout and gives subclasses the resulting
 * binding. Each constructor stores the layout resource and inflates right away. onFinishInflate
 * tries again, but the loaded flag lets only the first attempt run, and subclasses then get
 * onBind.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import util.ViewUtils

abstract class BaseBindingView<T : ViewDataBinding> : RelativeLayout {

    /**
     * Set before inflating, so a failed inflate is never retried and binding stays uninitialized.
     */
    private var loaded = false
    private val layoutId: Int
    lateinit var binding: T

    constructor(context: Context, @LayoutRes layoutId: Int) : super(context) {
        this.layoutId = layoutId
        inflateLayout()
    }

    constructor(context: Context, @LayoutRes layoutId: Int, set: AttributeSet?) : super(context, set) {
        this.layoutId = layoutId
        inflateLayout()
    }

    private fun inflateLayout() {
        if (!loaded) {
            try {
                loaded = true
                val layoutInflater = LayoutInflater.from(context)
                // Attaches the inflated layout to this view; a null result returns early and skips
                // onBind.
                binding = DataBindingUtil.inflate<T>(
                    layoutInflater,
                    layoutId,
                    this,
                    true
                ) ?: return

                onBind()

            } catch (e: Exception) {
                Log.e(ViewUtils.tag(this), "Failed to load: ", e)
            }
        }
    }

    /**
     * Hook that runs once the binding is assigned, so subclasses can safely read binding here.
     */
    protected open fun onBind() {

    }

    override fun onFinishInflate() {
        inflateLayout()
        super.onFinishInflate()
    }
}
