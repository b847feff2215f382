/*
 * A generic dialog fragment that inflates a data-binding layout, dims and styles its window, and
 * gives the header, content and action areas their own backgrounds. The framework calls
 * onCreateDialog first: it adds dimming and hands the dialog to DialogStyler. Then onCreateView
 * inflates the binding and calls setupViews and then onBindingReady, and onViewCreated attaches
 * the background styling. Subclasses read `binding` only after inflation and cast it to their
 * concrete binding type. Calls to dismiss are held back until the fragment is resumed.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.garbelio.trackmytime.R
import app.cleanup.ThemeManager
import style.ActionStyleBinder
import style.StyleDrawables
import app.theme.DialogStyler

abstract class BaseBindingDialog<B : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : BaseDialogFragment() {

    private fun applyHeaderBackground(v: View, style: ThemeManager.Style) {
        v.background = StyleDrawables.createTopRoundedBackground()
    }

    private fun applyContentBackground(v: View, style: ThemeManager.Style) {
        v.background = StyleDrawables.createBottomStartCorners()
    }

    private fun applyActionsBackground(v: View, style: ThemeManager.Style) {
        v.background = StyleDrawables.createRoundedSurface()
    }

    private var rootView: View? = null
    private var dismissRequested = false

    protected open fun setupViews() {}

    open fun close() = dismiss()

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so this returns false until onCreateView has inflated
     * the layout.
     */
    fun hasBinding(): Boolean = try {
        binding
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only when the superclass supplies no view. Otherwise `binding`
        // stays unassigned and neither hook runs.
        var rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(requireContext()),
                layoutRes, container, false
            )
            rootView = binding.root
            // setupViews always runs before onBindingReady, so code in onBindingReady can rely on
            // views that setupViews has already configured.
            setupViews()
            onBindingReady()
        }
        this.rootView = rootView
        return rootView
    }

    /** Runs once the binding is inflated, after setupViews. */
    protected open fun onBindingReady() {}

    override fun onResume() {
        super.onResume()
        if (dismissRequested) {
            dismiss()
        }
    }

    /**
     * The request is recorded first. If the fragment is not resumed, the real dismissal happens in
     * onResume. The flag is never cleared, so every later onResume dismisses again.
     */
    override fun dismiss() {
        dismissRequested = true
        if (isResumed) {
            super.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each section is optional: findViewById returns null when the layout lacks that id, and
        // then no binder is created.
        view.findViewById<View?>(R.id.headerView)?.let { header ->
            ActionStyleBinder(header) { style ->
                applyHeaderBackground(header, style)
            }
        }
        view.findViewById<View?>(R.id.contentLayout)?.let { content ->
            ActionStyleBinder(content) { style ->
                applyContentBackground(content, style)
            }
        }
        view.findViewById<View?>(R.id.actionLayout)?.let { actions ->
            ActionStyleBinder(actions) { style ->
                applyActionsBackground(actions, style)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg: Dialog = super.onCreateDialog(savedInstanceState)
        // These flags go to dlg and are applied before DialogStyler
        // runs.
        dlg.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Dims the content behind the dialog to half opacity.
        dlg.window?.setDimAmount(.5f)
        return DialogStyler.style(dlg, layoutRes)
    }

    /**
     * Assigned only in onCreateView. Reading it earlier throws, which hasBinding checks for.
     */
    lateinit var binding: B

    /**
     * The cast is unchecked, so asking for the wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> binding(): T = binding as T
}
