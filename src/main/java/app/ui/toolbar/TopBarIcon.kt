/*
 * A tappable top-bar icon for use inside a Row. A square box of IconSize dp is centered vertically
 * in the row and receives the clicks and an unbounded ripple. A fixed 24dp icon is tinted and
 * centered inside the box, so the touch area can be larger than the drawn icon.
 */
package app.ui.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.TopBarIcon(icon: Int, tint: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(IconSize.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painterResource(icon),
            null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            tint = tint
        )
    }
}
