/*
 * A full-width button drawn as a surface-coloured box with centered text.
 */
package app.gift.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.AppTextStyles

/**
 * A full-width text button under a settings row, in the style of the row's "Edit" button.
 */
@Composable
fun SettingsTextButton(onClick: () -> Unit, text: String) {
    // The box is at least 40dp tall however short the text. Clickable comes after background, so
    // the whole filled area takes taps, not just the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .background(AppColors.surface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text, Modifier.padding(8.dp), style = AppTextStyles.buttonStyle)
    }
}
