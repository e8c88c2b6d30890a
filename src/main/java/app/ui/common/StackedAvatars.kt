/*
 * Draws the avatars in one Box, later ones on top of earlier ones. Each has a 1dp white border
 * that sets it apart from the avatar beneath.
 */
package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.state2.UiProfileNano
import arrow.core.Either

/**
 * The first [count] profiles' avatars, each overlapping the one before it by half.
 */
@Composable
fun StackedAvatars(profiles: List<UiProfileNano>, count: Int) {
    Box {
        // take works with fewer profiles than count. Example: the third avatar's start padding is
        // 2 * 12 = 24dp.
        profiles.take(count).forEachIndexed { index, profile ->
            Box(modifier = Modifier.padding(start = (index * 12).dp)) {
                Avatar(AvatarData(profile.avatarUrl(), 24.dp, AvatarBorder(Either.Left(Color.White), 1.dp)))
            }
        }
    }
}
