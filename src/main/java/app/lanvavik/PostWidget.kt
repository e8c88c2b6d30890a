/*
 * Fills the whole available area with the post's dominant colour, parsed from its hex string by
 * AppColors2.parseHex. The box draws no child content. The caller's padding is applied through
 * withContentPadding.
 */
package app.lanvavik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.modifier.withContentPadding
import com.welnenia.apiClient.models.PublicNFTRepostMini

@Composable
fun PostWidget(postWidgetData: PublicNFTRepostMini, paddingValues: PaddingValues) {
    val color =
        AppColors2.parseHex(postWidgetData.postDominantColor)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .withContentPadding(paddingValues)
    )
}
