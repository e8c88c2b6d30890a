/*
 * Draws the first count avatars as an overlapping row. Each 28 dp avatar gets 16 dp more start
 * padding than the one before, so neighbours overlap by 12 dp and later avatars paint on top. For
 * count 3, the paddings are 0, 16 and 32 dp.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.state2.UiProfileNano

@Composable
fun SupplementList(
    profiles: List<UiProfileNano>,
    count: Int
) {
    Box(contentAlignment = Alignment.Center) {
        var offsetDp = 0f
        // count must not exceed profiles.size, or profiles[i] throws.
        for (i in 0..<count) {
            Box(
                modifier = Modifier.padding(start = offsetDp.dp)
            ) {
                Avatar(
                    AvatarData(
                        url = profiles[i].avatarUrl,
                        size = 28.dp,
                        border = AvatarBorder(Color.White)
                    )
                )
            }
            if (i != count - 1) offsetDp += 16
        }
    }
}
