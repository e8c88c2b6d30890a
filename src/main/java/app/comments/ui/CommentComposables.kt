/*
 * Defines a Compose placeholder lambda for the comment input: grey, normal-weight Proxima Nova
 * text sized from FontSize.s.
 */
package app.comments.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

object CommentComposables {
    // Placeholder text shown in the empty comment input.
    val content = @Composable {
        // Converting sizeDp with .sp makes the size follow the system font scale.
        Text(
            text = "Comment something...",
            color = AppColors.colorGrey,
            fontSize = FontSize.s.sizeDp.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            fontFamily = ProximaNovaFonts.proximaNovaFamily,
        )
    }
}
