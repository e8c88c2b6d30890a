/*
 * Holds one perk's drawable resource ID, title text and description text.
 */
package app.ui.common

import androidx.annotation.DrawableRes

data class Perk(
    @DrawableRes val iconResId: Int,
    val titleText: String,
    val descriptionText: String
)
