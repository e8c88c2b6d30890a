package app.state2

import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.apiClient.models.ListedNftItem
import java.io.Serializable

/**
 * Held and listed NFTs keyed by entity, and folder transactions keyed by folder.
 */
data class AppMiniModels(
    val heldNfts: ol.d_2<EntityId, ol.c_2<HeldNftItem>> = ql.d_2.x,
    val listedNfts: ol.d_2<EntityId, ol.c_2<ListedNftItem>> = ql.d_2.x,
    val folderTransactions: ol.d_2<FolderId, ol.c_2<FolderTransaction>> = ql.d_2.x,
) : Serializable
