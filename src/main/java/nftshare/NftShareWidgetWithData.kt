/*
 * Draws the share card of an NFT from a view model's LiveData state. NftShareWidgetWithData
 * observes that state and passes each non-null NftShareUiModel to NftShareCard. NftShareCard
 * stacks the image, the title with its edition, an optional collected counter, the creator and
 * collector rows and a Share button in one full-screen column. The card's background and the
 * button's label both use the model's dominant color. Sharing sends the download URL as plain text
 * through the system chooser, so the button exists only when that URL is present.
 */
package nftshare

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.avatar.AvatarImage
import app.nftshare.ui.NftShareUiModel
import app.ui.common.AppTextStyles
import com.google.accompanist.coil.rememberCoilPainter
import com.welnenia.ui.nftShare.NftShareViewModel

/** The share card of a collected NFT: the NFT, its creator, its collector and its edition counter. */
@Composable
fun NftShareWidgetWithData(model: NftShareViewModel = viewModel()) {
    // observeAsState yields null until the LiveData has emitted, and recomposes on every later
    // value.
    val uiModel by model.state.observeAsState()
    // While the state is null nothing is drawn, not even an empty card.
    uiModel?.let { NftShareCard(it) }
}

@Composable
fun NftShareCard(uiModel: NftShareUiModel) {
    // Read during composition because the click lambda below runs outside composition and cannot
    // read composition locals; the captured context starts the chooser.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(uiModel.dominantColor)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The image fills the width and takes its height from the model's aspect ratio, or is
        // square when that ratio is null; Crop then fills that box, cutting the edges of an image
        // of another shape.
        Image(
            painter = rememberCoilPainter(uiModel.downloadUrl),
            contentDescription = uiModel.nftTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(uiModel.imageAspectRatio ?: 1f)
                .clip(RoundedCornerShape(12.dp))
        )
        // Example: title "Dawn" with edition 3 reads "Dawn #3".
        Text("${uiModel.nftTitle} #${uiModel.nftEdition}", style = AppTextStyles.largePrimary)
        // Sold out of a known count, or only the sold count when the editions are unlimited.
        uiModel.editionsSold?.let { sold ->
            val counter = uiModel.editionsCount?.let { "$sold/$it" } ?: "$sold"
            // Example: 4 sold of 10 gives "4/10 collected"; 4 sold with a null count gives "4
            // collected"; a null sold count hides the line.
            Text("$counter collected", style = AppTextStyles.smallPrimaryNormal)
        }
        ProfileLine("Created by", uiModel.creatorAvatarUrl, uiModel.creatorName)
        ProfileLine("Collected by", uiModel.collectorAvatarUrl, uiModel.collectorName)
        // The weighted spacer takes the column's leftover height and pushes the Share button to
        // the bottom of the full-size card.
        Spacer(Modifier.weight(1f))
        // The link of the NFT's file is what is shared; without it there is nothing to send.
        uiModel.downloadUrl?.let { url ->
            Button(
                onClick = {
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, url)
                    context.startActivity(Intent.createChooser(send, null))
                },
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                modifier = Modifier.fillMaxWidth()
            ) {
                // The label reuses the card's dominant color on the white button, so it matches
                // the background behind it.
                Text("Share", style = AppTextStyles.smallPrimaryWeightText(uiModel.dominantColor))
            }
        }
    }
}

/**
 * One avatar-and-text row; "@" is prepended to the handle, so a handle that already starts with
 * "@" shows two.
 */
@Composable
private fun ProfileLine(label: String, avatarUrl: String?, handle: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The avatar is clipped to a 32dp circle; a null URL is passed to AvatarImage unchanged.
        AvatarImage(avatarUrl, Modifier.size(32.dp).clip(CircleShape))
        Spacer(Modifier.width(8.dp))
        Column {
            Text(label, style = AppTextStyles.extraSmallSecondary)
            Text("@$handle", style = AppTextStyles.smallPrimaryNormal)
        }
    }
}
