/*
 * Gives each media action, Add or Change, a primary color, a secondary color and a display label.
 */
package app.editprofile

import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.Palette

enum class MediaOperation(val primary: Color, val secondary: Color, val label: String) {
    Add(Palette.baseColor, AppColors.colorDeepGreen, "Add Media"),
    Change(AppColors2.Tint25, Palette.baseColor, "Change Media")
}
