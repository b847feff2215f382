/*
 * Shows first-run hints on the kit home screen in a fixed order: bits, then assemblies, then
 * variants. Each HintUtils.showIfNeeded call gets a condition, whether its list has entries, and a
 * preference key, and the chain moves to the next hint only when the previous call returns null.
 * The three private helpers each point a hint at one RecyclerView of the activity's
 * HomeScreenBinding. On dismissal they call the supplied dismiss action and then run this runnable
 * again.
 */
package de.garbelio.trackmytime.app

import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeScreenBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Kit
import hints.HintUtils

class HintDisplayRunnable(
    private val activity: KitActivity,
    private val kit: Kit,
    private val assemblies: List<Assembly>,
    private val variants: List<*>
) : Runnable {
    /**
     * This runnable is passed as r so the dismiss callback can restart the chain; the activity
     * binding must be a HomeScreenBinding, or the cast throws ClassCastException.
     */
    private fun showBitsHint(activity: KitActivity, r: HintDisplayRunnable, dismissAction: () -> Unit) {
        val message: String = activity.getString(R.string.hint_show_bits)
        val view: RecyclerView = (activity.binding as HomeScreenBinding).bitsWrapper
        HintUtils.show(
            activity,
            message,
            view
        ) {
            // The dismiss action runs before r.run(), so its effect is in place before run checks
            // the hints again.
            dismissAction.invoke()
            r.run()
        }
    }

    private fun showAssembliesHint(activity: KitActivity, r: HintDisplayRunnable, dismissAction: () -> Unit) {
        val message: String = activity.getString(R.string.hint_show_assemblies)
        val view: RecyclerView = (activity.binding as HomeScreenBinding).assembliesWrapper
        HintUtils.show(activity,message, view) {
            dismissAction.invoke()
            r.run()
        }
    }

    private fun showVariantsHint(activity: KitActivity, r: HintDisplayRunnable, dismissAction: () -> Unit) {
        val message: String = activity.getString(R.string.hint_show_variants)
        val view: RecyclerView = (activity.binding as HomeScreenBinding).variantsWrapper
        HintUtils.show(activity,message, view) {
            dismissAction.invoke()
            r.run()
        }
    }

    // Hints come one at a time; dismissing a hint runs this again to check the next one.
    override fun run() {
        // Here showIfNeeded gets kit.bits.isNotEmpty() and the key "pref_bits_hint"; its lambda
        // receives the dismiss action as it and forwards it to the helper.
        val bitsHint =
            HintUtils.showIfNeeded(activity, kit.bits.isNotEmpty(), "pref_bits_hint") {
                showBitsHint(activity, this@HintDisplayRunnable, it)
            }

        // A non-null result ends this run here, so neither the assemblies hint nor the variants
        // hint is tried until run is called again.
        if (bitsHint==null) {
            val assembliesHint =
                HintUtils.showIfNeeded(activity, assemblies.isNotEmpty(), "pref_assemblies_hint"
                ) {
                    showAssembliesHint(activity, this@HintDisplayRunnable, it)
                }
            if (assembliesHint==null) {
                // The variants hint is last in the chain, so its result is not checked.
                HintUtils.showIfNeeded(activity, variants.isNotEmpty(), "pref_variants_hint") {
                    showVariantsHint(activity, this@HintDisplayRunnable, it)
                }
            }
        }
    }
}
