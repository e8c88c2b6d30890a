/*
 * Produces the renderer for one left-to-right collection item. It reads the action dispatcher from
 * DispatcherLocal and shows the item in a wrap-content container whose content comes from
 * NftCollectionItemContent.
 */
package app.profile

import androidx.compose.runtime.Composable
import app.explore.ui.ListItemUiModel
import app.state2.Locals.DispatcherLocal
import app.pager.ItemSizeMode
import app.pager.GalleryContent.showItemContainer
import com.welnenia.apiClient.models.PublicNFTRepostMini

fun NftCollectionItemRenderer(username: String):
        @Composable (ListItemUiModel.SingleItemLeftToRightUiModel<PublicNFTRepostMini>) -> Unit = { item ->

    val onUpdate = DispatcherLocal.current

    showItemContainer(
        item = item,
        sizeMode = ItemSizeMode.WRAP_CONTENT,
        content = NftCollectionItemContent(
            onUpdate,
            username
        )
    )
}
