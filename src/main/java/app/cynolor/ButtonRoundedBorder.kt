/*
 * Lays out a bordered row with a 16 dp icon, an 8 dp gap and a label, with the border and the
 * label drawn in the same color.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles

/**
 * A purchase button's face (PurchaseComposables): the icon, tinted when [iconTint] is given, then
 * the text, in a rounded border of [color].
 */
@Composable
fun buttonRoundedBorder(text: String, icon: Int, color: Color, iconTint: Color? = null) {
    // The border comes before the padding, so it hugs the outside and the 16 by 8 dp padding sits
    // inside it.
    Row(
        modifier = Modifier.border(1.dp, color, AppShapes.button).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A tint selects Icon, which recolors the drawable; without one, Image keeps the
        // drawable's own colors.
        if (iconTint != null) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp), tint = iconTint)
        } else {
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp))
        }
        Spacer(Modifier.width(8.dp))
        // The style's color is replaced by the border color, so the label and the outline always
        // match.
        Text(text, style = AppTextStyles.smallPrimaryNormal.copy(color = color))
    }
}
