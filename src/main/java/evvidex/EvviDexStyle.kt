/*
 * A set of field colours passed to the form fields, which draw a border only when borderColor is
 * non-null.
 */
package evvidex

import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors2

/**
 * Colours of the NFT form's fields: color for labels and counters, fontStyle for the typed text,
 * bgDefault and cursorColor for the field, and an outline only where borderColor is given.
 */
data class EvviDexStyle(
    val color: Color,
    val fontStyle: Color,
    val bgDefault: Color,
    val cursorColor: Color,
    val borderColor: Color?,
) {
    /**
     * The one preset here. It sets borderColor, so its fields get an outline.
     */
    companion object {
        /** White text on a translucent field, over the draft's dominant colour. */
        val OnDominantColor = EvviDexStyle(
            color = Color.White,
            fontStyle = Color.White,
            bgDefault = AppColors2.White10,
            cursorColor = Color.White,
            borderColor = AppColors2.White50,
        )
    }
}
