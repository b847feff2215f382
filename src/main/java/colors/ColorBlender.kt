package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ColorBlender {
    /** Mixes the two colours channel by channel: ratio 0 gives first, ratio 1 gives second. */
    @JvmStatic
    fun blend(first: Int, second: Int, ratio: Float): Int = ColorUtils.blendARGB(first, second, ratio)

    /** An opaque colour from hue (0-360), saturation and value (0-1). */
    @JvmStatic
    fun hsvToColor(hsv: FloatArray): Int = Color.HSVToColor(hsv)
}

// Other names callers use for the same helper.
typealias ColorTools = ColorBlender
typealias ColorUtil = ColorBlender
