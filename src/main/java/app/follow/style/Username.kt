/*
 * Shows a profile handle in one line of small text, with a 14dp badge icon after it when the
 * profile is verified; the style enum only picks the font weight.
 */
package app.follow.style

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.state2.VerificationBadge
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/** Default sets the handle in semi-bold, Regular in the normal weight. */
enum class UsernameStyle(val weight: FontWeight) {
    Default(FontWeight.SemiBold),
    Regular(FontWeight.Normal),
}

/**
 * A handle on one line, followed by the badge of a verified profile.
 */
@Composable
fun Username(handle: String, badge: VerificationBadge?, color: Color, style: UsernameStyle) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A handle too long for the row is cut with an ellipsis rather than wrapping onto a second
        // line.
        Text(
            text = handle,
            color = color,
            fontSize = FontSize.s.size,
            fontWeight = style.weight,
            fontFamily = ProximaNovaFonts.family,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Without a badge neither the 4dp gap nor the icon is added, so the row ends right at the
        // handle. The icon has no content description, so accessibility services skip it.
        if (badge != null) {
            Spacer(Modifier.width(4.dp))
            Image(painterResource(badge.iconResId()), null, Modifier.size(14.dp))
        }
    }
}
