/*
 * Composable content that shows the offers' feed items in a VideoPlayersContainer, starting at the
 * index held by the navigator's state. ShowPurchaseContent is placed as an overlay, and the
 * overlay is blurred only when every offer is unlocked.
 */
package app.cynolor

import app.composeutils.composableLambda
import app.feed2.FeedItem
import app.feed2.PaymentNavigator
import app.feed2.VideoPlayersContainer
import app.createModule.preview.PotentialAsset
import app.crop.editor.DpSize
import com.welnenia.apiClient.models.Asset
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class NftListContent(
    private val navigator: PaymentNavigator,
    private val offers: State<List<FeedItem>>,
    private val themeContext: DpSize,
    private val asset: Asset,
    private val potentialAsset: PotentialAsset
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change flags report no change and the composer allows skipping;
        // reading offers.value below subscribes this content to list updates.
        if ((changed and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val offerItems = offers.value
            // True for an empty list as well
            val allUnlocked = offers.value.all { it.isUnlocked() }

            VideoPlayersContainer(
                postItems = offerItems,
                from = "nft",
                shouldBlurOverlay = allUnlocked,
                index = navigator.state.value,
                overlayContent = composableLambda(
                    composer,
                    -819885952,
                    ShowPurchaseContent(themeContext, asset, potentialAsset)
                ),
                composer,
                24632,
                0,
            )
        }
    }
}
