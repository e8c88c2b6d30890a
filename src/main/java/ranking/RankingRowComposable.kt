/*
 * Draws one ranking row: a 1-based rank, the profile's avatar and handle taking the spare width,
 * thumbnails of its posts, and a chevron. A tap anywhere on the row navigates to that profile by
 * its uuid.
 */
package ranking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.imageviewer.ModuleContent
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer
import app.ui.common.ProfileAvatar
import app.ui.common.Spacing
import app.ui.common.ThumbnailShape
import com.welnenia.R

@Composable
fun renderRow(uiModel: RankingListRowUiModel, i: Int) {
    // Read during composition so the click lambda below can dispatch without composition access.
    val dispatcher = Locals.DispatcherLocal.current
    // clickable is applied before padding, so the tappable area includes the 16dp and 8dp padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(uiModel.profile.uuid))))
            }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The list index is zero-based, so i = 0 shows "1". The fixed 28dp width keeps avatars
        // aligned whether the rank has one digit or two.
        Text(
            text = (i + 1).toString(),
            style = AppTextStyles.mediumPrimary,
            modifier = Modifier.width(28.dp)
        )

        // weight(1f) takes all width left after the rank, thumbnails and chevron, pushing them to
        // the row's end. A null handle shows as blank. onClick is null, so taps fall through to
        // the row.
        ProfileAvatar(
            avatarUrl = uiModel.profile.avatarUrl(),
            handle = uiModel.profile.handle.orEmpty(),
            verificationLevel = uiModel.profile.verificationLevel,
            AnnotatedString(""),
            spacing = Spacing.Sm,
            modifier = Modifier.weight(1f),
            onClick = null
        )
        HorizontalSpacer()
        // One 32dp clipped thumbnail per post, in list order; an empty list leaves only the spacer
        // before the chevron.
        uiModel.posts.forEach {
            ModuleContent(
                it.module.layout,
                it.module.assets,
                it.galleryCrop,
                it.module.layoutOptions?.startingItem,
                0,
                Modifier
                    .size(32.dp)
                    .clip(ThumbnailShape)
            )
            // A spacer follows every thumbnail, so the last one is also kept apart from the
            // chevron.
            HorizontalSpacer()
        }
        // contentDescription is null, so accessibility services skip the chevron.
        Icon(
            painterResource(id = R.drawable.ic_chevron),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = AppColors.Black40
        )
    }
}
