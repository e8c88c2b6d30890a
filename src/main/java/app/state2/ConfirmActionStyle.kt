/*
 * Each confirmation action style carries the color it is drawn with, and Regular uses a fixed ARGB
 * literal.
 */
package app.state2

import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors

enum class ConfirmActionStyle(val argb: Color) {
    Destructive(AppColors.colorAccent),
    Regular(Color(0xFF181818)),
    Cancel(AppColors.colorPale),
}
