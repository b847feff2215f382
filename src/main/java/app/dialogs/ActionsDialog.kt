/*
 * Shows a grid of up to five optional actions and runs the one tapped. The caller assigns actionA
 * to actionE, then calls showDialog. onResume hides the cell of every null action and wires each
 * image to its action. A tap invokes that action and then dismisses. The actions live only in
 * these fields, so they must be set before the dialog resumes.
 */
package app.dialogs

import de.garbelio.trackmytime.R
import app.databinding.DashboardBinding
import app.util.Action
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ActionsDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_pick_source) {

    var actionA: Action? = null
    var actionB: Action? = null
    var actionC: Action? = null
    var actionD: Action? = null
    var actionE: Action? = null
    private var title: String? = null

    private fun onActionAClicked(view: View) {
        actionA?.invoke()
        dismiss()
    }

    private fun onActionBClicked(view: View) {
        actionB?.invoke()
        dismiss()
    }

    private fun onActionCClicked(view: View) {
        actionC?.invoke()
        dismiss()
    }

    private fun onActionDClicked(view: View) {
        actionD?.invoke()
        dismiss()
    }

    private fun onActionEClicked(view: View) {
        actionE?.invoke()
        dismiss()
    }

    /**
     * The title is kept for onResume, which writes it only when non-null and otherwise leaves the
     * layout's own text.
     */
    fun showDialog(context: AppCompatActivity, title: String? = null) {
        this.title = title
        show(context.supportFragmentManager, ActionsDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // With every action null there is nothing to offer, so the dialog logs and closes rather
        // than showing an empty grid.
        if (actionB == null && actionA == null && actionC == null && actionD == null && actionE == null) {
            Log.e(this.javaClass.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        if (title != null) {
            binding<DashboardBinding>().titleText.text = title
        }
        // Letters do not follow grid order: A fills gridFourth, B gridFifth, C gridSecond, D
        // gridFirst (tapped through imageTop) and E gridSixth (tapped through imageThird).
        binding<DashboardBinding>().gridFourth.visibility = if (actionA != null) View.VISIBLE else View.GONE
        binding<DashboardBinding>().imageFourth.setOnClickListener { view ->
            onActionAClicked(view)
        }

        binding<DashboardBinding>().gridFifth.visibility = if (actionB != null) View.VISIBLE else View.GONE
        binding<DashboardBinding>().imageFifth.setOnClickListener { view ->
            onActionBClicked(view)
        }

        binding<DashboardBinding>().gridSecond.visibility = if (actionC != null) View.VISIBLE else View.GONE
        binding<DashboardBinding>().imageSecond.setOnClickListener { view ->
            onActionCClicked(view)
        }

        binding<DashboardBinding>().gridFirst.visibility = if (actionD != null) View.VISIBLE else View.GONE
        binding<DashboardBinding>().imageTop.setOnClickListener { view ->
            onActionDClicked(view)
        }

        binding<DashboardBinding>().gridSixth.visibility = if (actionE != null) View.VISIBLE else View.GONE
        binding<DashboardBinding>().imageThird.setOnClickListener { view ->
            onActionEClicked(view)
        }
    }
}
