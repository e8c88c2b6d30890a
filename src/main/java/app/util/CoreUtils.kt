package app.util

import kotlin.math.roundToInt

object CoreUtils {
    fun roundFloat(value: Float): Int = value.roundToInt()
}
