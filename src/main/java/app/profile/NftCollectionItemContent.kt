/*
 * Builds the composable for one repost tile in an NFT collection. The tile is a clipped, clickable
 * box that holds the repost thumbnail, and clicking it dispatches navigation for that repost.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.state2.Action
import app.state2.ActionDispatcher
import app.ui.common.AppShapes
import com.welnenia.apiClient.models.PublicNFTRepostMini

/**
 * Returns a lambda rather than drawing UI. The caller passes each item and modifier, and a fresh
 * RepostClickAction is created every time the lambda composes.
 */
fun NftCollectionItemContent(
    onUpdate: ActionDispatcher<Action, Action>,
    username: String
): @Composable (PublicNFTRepostMini, Modifier) -> Unit = { nftCollectionItem, modifier ->

    val onClick = RepostClickAction(
        onUpdate,
        nftCollectionItem,
        username
    )

    Box(
        modifier = modifier
            .clip(AppShapes.itemShape)
            .clickable(onClick = onClick)
    ) {
        RepostThumbnail(
            item = nftCollectionItem
        )
    }
}
