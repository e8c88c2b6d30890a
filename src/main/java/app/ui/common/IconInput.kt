/*
 * An icon resource id with a tint, one of the kinds drawIcon renders.
 */
package app.ui.common

import androidx.compose.ui.graphics.Color

data class IconInput(val iconResId: Int, val tint: Color) : LensBase()
