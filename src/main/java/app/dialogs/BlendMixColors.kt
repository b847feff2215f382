/*
 * Folds the mix components after the first into running blends of display color and, optionally,
 * second color. The blends and amount total live in Ref holders shared with the caller, who seeds
 * them before invoking and reads them afterwards.
 */
package app.dialogs

import colors.ColorTools
import kotlin.jvm.internal.Ref
import kotlin.math.max

private class BlendMixColors(
    private val fragment: PaletteEditFragment,
    private val displayBlend: Ref.IntRef,
    private val amountTotal: Ref.FloatRef,
    private val blendColor2: Boolean,
    private val color2Blend: Ref.IntRef
) {
    operator fun invoke() {
        // The size is read once, but the entry is fetched again for each index, and the loop stops
        // if the entry or the component is gone.
        val components = fragment.getCurrentEntry()?.mix?.components?.size ?: 0
        for (i in 1 until components) {
            val component = fragment.getCurrentEntry()?.mix?.components?.get(i) ?: break
            // Components without a palette ref add neither color nor amount.
            component.paletteRef?.let { paletteRef ->
                displayBlend.element =
                    ColorTools.blend(
                        displayBlend.element,
                        paletteRef.displayColor,
                        component.amount / max(
                            1.0f,
                            amountTotal.element + component.amount
                        )
                    )
                var displayColor2: Int =
                    paletteRef.entry?.color2 ?: paletteRef.product?.color2 ?: 0
                if (blendColor2) {
                    // -1 and 0 are both treated as no second color, so the main display color is
                    // used instead.
                    if (displayColor2 == -1 || displayColor2 == 0)
                        displayColor2 = paletteRef.displayColor
                    color2Blend.element =
                        ColorTools.blend(
                            color2Blend.element,
                            displayColor2,
                            component.amount / max(
                                1.0f,
                                amountTotal.element + component.amount
                            )
                        )
                }

                // The total grows only after both blends, so both use the same weight.
                amountTotal.element += component.amount
            }
        }
    }
}
