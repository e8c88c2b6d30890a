/*
 * A palette filter on lightness.
 */
package app.ui.asset

import androidx.palette.graphics.Palette

/**
 * Keeps near-black and near-white colours out of the dominant colour: a backdrop is picked from
 * the colours in between.
 */
object DominantColorFilter : Palette.Filter {
    /**
     * hsl[2] is lightness from 0 to 1: 0.03 or 0.97 is rejected, 0.5 is allowed.
     */
    override fun isAllowed(rgb: Int, hsl: FloatArray): Boolean = hsl[2] > 0.05f && hsl[2] < 0.95f
}
