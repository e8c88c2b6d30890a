package app.ui.common

import androidx.compose.ui.graphics.Color
import app.createModule.preview.ModuleType

/**
 * The background of the post editing screens for a module of the given type. Every type, and no
 * type, shares the dark surface that the white labels of those screens read on.
 */
fun moduleColor(type: ModuleType?): Color = AppColors.colorPrimary
