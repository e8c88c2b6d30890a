/*
 * Draws a collected NFT edition as a thumbnail card: its dominant colour as background, its
 * thumbnail image, an optional overlay, and a description made of a title row and the creator. The
 * parts are passed as lambdas to NFTThumbnail, which places them; the asset lambda receives the
 * modifier it must apply. Only Wildcard editions get an overlay, made of the mystery box icon and,
 * when both the creation and reveal dates are known, a reveal progress for the post. The title row
 * is measured by a SubcomposeLayout driven by RepostMeasureLambda, which is given the whole item.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welnenia.R
import com.welnenia.apiClient.models.PublicNFTRepostMini
import app.avatar.Avatar
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.domain.CardKind
import app.ui.common.EthText
import app.ui.image.RemoteImage as NetworkImage
import app.imageviewer.CroppedAsset
import app.lanrolio.Availability
import app.lanrolio.LanroLio
import app.state2.EntityId.PostId
import app.lanrolio.Resellable
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.AppShapes
import app.ui.common.AppTypography
import app.ui.common.SpacerSmall as ColumnSpacer
import app.ui.common.SpacerSmall as RowSpacer
import app.ui.common.StyledText
import app.ui.common.BackgroundStyle
import app.ui.common.TextSize
import arrow.core.Either
import kotlinx.coroutines.delay
import mysterybox.HandleRevealing
import org.threeten.bp.Instant
import kotlin.math.roundToInt

/**
 * ColumnSpacer and RowSpacer are both SpacerSmall under two names, so every gap in the description
 * has the same size.
 */
@Composable
fun RepostThumbnail(item: PublicNFTRepostMini) {
    NFTThumbnail(
        backgroundColor = AppColors2.parseHex(item.postDominantColor),
        overlay = {
            if (item.niftyRole == CardKind.Wildcard) {
                MysteryBoxIcon()
                // The check above guarantees the !! below holds.
                if (item.nftCreatedAt != null && item.revealDate != null) {
                    // Both dates become Instants, and the post id is built from the repost's
                    // postUUID.
                    RevealProgress(
                        item.nftCreatedAt!!.toInstant(),
                        item.revealDate!!.toInstant(),
                        PostId(item.postUUID),
                    )
                }
            }
        },
        asset = { assetModifier ->
            NetworkImage(item.asset?.thumbUrl, assetModifier)
        },
        description = {
            ColumnSpacer()
            SubcomposeLayout(measurePolicy = RepostMeasureLambda(item))
            ColumnSpacer()
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A creator without an avatar thumbnail shows the handle alone; the avatar is 24dp
                // with a 1dp white border.
                item.creatorAvatarAsset?.thumbUrl?.let {
                    Avatar(
                        AvatarData(
                            it,
                            24.dp,
                            AvatarBorder(Either.Left(Color.White), 1.dp),
                        ),
                    )
                    // The spacer is added only with an avatar, so a name without one is not
                    // indented.
                    RowSpacer()
                }
                // A missing handle shows as empty text, and a long one is cut with an ellipsis.
                Text(
                    text = item.creatorHandle ?: "",
                    overflow = TextOverflow.Ellipsis,
                    style = AppTypography.label,
                )
            }
            ColumnSpacer()
        },
    )
}
