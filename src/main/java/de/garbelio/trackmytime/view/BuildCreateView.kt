/*
 * Dialog content that offers two choices and reports the picked one through onConfirm: tapping the
 * left image sends BUILD, and tapping the right sends CREATE.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import app.databinding.GridCardBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import style.ActionStyleBinder
import style.StyleDrawables

class BuildCreateView(context: Context) : BaseBindingView<GridCardBinding>(context, R.layout.view_create_or_build_dlg) {

    enum class ActionType { CREATE, BUILD }

    var onConfirm: ((ActionType) -> Unit)? = null

    override fun onBind() {
        super.onBind()

        // Styling goes through ActionStyleBinder with a block that gives the content and list
        // layouts rounded backgrounds; the click handlers are set after it in onBind.
        ActionStyleBinder(binding.contentLayout) {
            binding.contentLayout.background = StyleDrawables.createTopRoundedBackground()
            binding.listLayout.background = StyleDrawables.createRoundedSurface()
        }
        binding.imageLeft.setOnClickListener {
            onConfirm?.invoke(ActionType.BUILD)
        }
        binding.imageRight.setOnClickListener {
            onConfirm?.invoke(ActionType.CREATE)
        }
    }
}
