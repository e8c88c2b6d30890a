package app.theme

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.common.AppColors

/** The app's switch: a white thumb on an accent track when on, on a grey track when off. */
@Composable
fun appSwitchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = Color.White,
    checkedTrackColor = AppColors.colorAccent,
    checkedTrackAlpha = 1f,
    uncheckedThumbColor = Color.White,
    uncheckedTrackColor = AppColors.colorGrey,
    uncheckedTrackAlpha = 1f,
)
