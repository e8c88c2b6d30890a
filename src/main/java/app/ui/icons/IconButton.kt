/*
 * Draws a shaped, bordered, clickable button that always shows the round media icon in the given
 * tint, with the caller's content drawn on top.
 */
package app.ui.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.common.ButtonShape
import com.welnenia.R

@Composable
fun IconButton(
    onClick: () -> Unit,
    tint: Color,
    backgroundColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    asset: @Composable BoxScope.() -> Unit
) {
    // The border is applied before the clip, so it is not cut off. The clip comes before clickable
    // and background, so the ripple and the fill stay inside the button shape.
    androidx.compose.foundation.layout.Box(
        modifier =modifier
            .border(1.dp, borderColor, ButtonShape)
            .clip(ButtonShape)
            .clickable(onClick = onClick)
            .background(backgroundColor)
    ) {
        // The icon is fixed at 48dp and centered whatever the button's size, and its null
        // description keeps it out of accessibility announcements.
        Icon(
            painter = painterResource(R.drawable.ic_media_round),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).size(48.dp),
            tint = tint
        )

        // This runs in the Box scope after the icon, so the caller's content is drawn above the
        // icon and can align itself within the button.
        asset()
    }

}
