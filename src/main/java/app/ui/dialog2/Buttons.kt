/*
 * Provides two composable buttons, each a box at least 48dp tall with 16dp rounded corners and
 * centred text. textButton has a gradient background, white text and a loading state.
 * plainTextButton fills the width and has a thin light-grey border with deep green text. Both
 * route clicks through withOptionalClick.
 */
package app.ui.dialog2

import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.miviza.MiviZaPreview
import app.ui.modifier.withOptionalClick
import app.ui.common.AppColors

@Composable
fun textButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, loading: Boolean = false) {
    Box (modifier
        .heightIn(min = 48.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(brush = AppColors.gradientBrushAlt)
        .withOptionalClick(if (loading) {null} else {onClick}),
        contentAlignment = Alignment.Center){
            if(loading) {
                // The preview composable replaces the label for as long as loading is true.
                MiviZaPreview.preview()
            } else {
                Text(text, style = ButtonStyles.secondaryStyle)
            }
    }
}

@Composable
fun plainTextButton(onClick: (() -> Unit)?, text: String, modifier: Modifier = Modifier) {
    Box (modifier
        .heightIn(min = 48.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .border(
            width = 1.dp,
            color = AppColors.colorLightGrey,
            shape = RoundedCornerShape(16.dp)
        )
        .withOptionalClick(onClick),
        contentAlignment = Alignment.Center){
        Text(text, style = ButtonStyles.primaryStyle)
    }
}
