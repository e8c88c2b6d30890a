/*
 * Draws one gallery tile for a post. Unless the tile is disabled, it can be clicked and shows a
 * checkbox at its top-end corner. The checkbox state comes only from the items list passed in. A
 * click goes to PreReqAddHandler, which dispatches an add or remove action, or calls onOverLimit.
 */
package app.lazylist

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state2.ActionDispatcher
import app.profile.NftCreationGalleryItem
import app.nftcreation.NftCreationGalleryItemContent
import app.state2.Action
import app.ui.common.Spacing
import app.ui.modifier.withOptionalClick

internal class NftCreationContent(
    val disabled: Boolean,
    val items: List<PreReqEntry>,
    val dispatcher: ActionDispatcher<Action, Action>,
    val onOverLimit: () -> Unit,
) : @Composable (NftCreationGalleryItem, Modifier) -> Unit {
    @Composable
    override fun invoke(nftCreationItem: NftCreationGalleryItem, modifier: Modifier) {
        val onClick: (() -> Unit)? =
            if (disabled) null else {
                // A new handler is built on each composition. It captures the current items list,
                // so its selected and limit checks use that snapshot.
                PreReqAddHandler(nftCreationItem, items, dispatcher, onOverLimit)
            }

        Box(
            modifier = modifier.padding(Spacing.spacing16).withOptionalClick(onClick)
        ) {
            NftCreationGalleryItemContent(nftCreationItem)

            if (!disabled) {
                // The tile is checked when any entry is a PostOption with the same postId. Other
                // entry kinds never count.
                val checked = items.any {
                    (it as? PreReqEntry.PostOption)?.nftCreationGalleryItem?.postId == nftCreationItem.postId
                }

                // The checkbox has no onCheckedChange, so it takes no input of its own, and only
                // the tile's click changes the selection.
                Crossfade(
                    targetState = checked,
                    modifier = Modifier.align(Alignment.TopEnd).padding(12.dp).size(24.dp)
                ) { selected ->
                    Checkbox(
                        checked = selected,
                        onCheckedChange = null
                    )
                }
            }
        }
    }
}
