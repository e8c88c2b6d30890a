package app.state2

import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.apiClient.models.ListedNftItem
import java.io.Serializable

/**
 * Held and listed NFTs keyed by entity, and folder transactions keyed by folder.
 */
data class AppMiniModels(
    val heldNfts: kotlinx.collections.immutable.PersistentMap<EntityId, kotlinx.collections.immutable.PersistentList<HeldNftItem>> = kotlinx.collections.immutable.persistentMapOf(),
    val listedNfts: kotlinx.collections.immutable.PersistentMap<EntityId, kotlinx.collections.immutable.PersistentList<ListedNftItem>> = kotlinx.collections.immutable.persistentMapOf(),
    val folderTransactions: kotlinx.collections.immutable.PersistentMap<FolderId, kotlinx.collections.immutable.PersistentList<FolderTransaction>> = kotlinx.collections.immutable.persistentMapOf(),
) : Serializable
