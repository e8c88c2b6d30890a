/*
 * Holds the app's loaded content as one immutable value marked Serializable. Entities such as
 * posts, profiles, comments, NFTs and folders sit in keyed maps by id. Separate index maps relate
 * authors, owners, creators and folders to sets of post or folder ids, so those relations hold ids
 * rather than copies. Every map and set defaults to an empty ordered collection, so a fresh
 * AppData needs no data loaded. Notifications and transactions default to null instead, so readers
 * of those two must handle null.
 */
package app.state2

import app.collections.IdSet
import app.collections.KeyedMap
import app.collections.orderedmap.OrderedKeyedMap
import app.collections.orderedset.OrderedIdSet
import app.hashtag.Hashtag
import app.hashtag.HashtagContent
import ranking.UiRankingStat
import com.welnenia.apiClient.models.CommentPublic
import com.welnenia.apiClient.models.FolderPublic
import com.welnenia.apiClient.models.LotteryPublic
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.apiClient.models.RankingStatPublic
import com.welnenia.apiClient.models.TransactionPublic

import java.io.Serializable

/**
 * Updates go through the data class copy(), which keeps every untouched collection as the same
 * instance.
 */
data class AppData(
    val posts: KeyedMap<PostId, UiPost> = OrderedKeyedMap.emptyOf(),
    val profiles: KeyedMap<String, ProfileData> = OrderedKeyedMap.emptyOf(),
    val hashtags: KeyedMap<Hashtag, HashtagContent> = OrderedKeyedMap.emptyOf(),
    val postsCommentsList: KeyedMap<PostId, IdSet<String>> = OrderedKeyedMap.emptyOf(),
    val comments: KeyedMap<String, CommentPublic> = OrderedKeyedMap.emptyOf(),
    val notifications: IdSet<UiNotification>? = null,
    val nfts: KeyedMap<NftId, UiNft> = OrderedKeyedMap.emptyOf(),
    val familyCounters: KeyedMap<PostId, NiftyFamilyCountersPublic> = OrderedKeyedMap.emptyOf(),
    val nftByAuthors: KeyedMap<String, IdSet<PostId>> = OrderedKeyedMap.emptyOf(),
    val nftByOwners: KeyedMap<String, IdSet<PostId>> = OrderedKeyedMap.emptyOf(),
    val foldersByCreators: KeyedMap<String, IdSet<FolderId>> = OrderedKeyedMap.emptyOf(),
    val folders: KeyedMap<FolderId, FolderPublic> = OrderedKeyedMap.emptyOf(),
    val postsByFolders: KeyedMap<FolderId, IdSet<PostId>> = OrderedKeyedMap.emptyOf(),
    val repostsMini: KeyedMap<PostId, PublicNFTRepostMini> = OrderedKeyedMap.emptyOf(),
    val walletNftByOwners: IdSet<PostId> = OrderedIdSet.emptyOf(),
    val walletRepostsMini: KeyedMap<PostId, PublicNFTRepostMini> = OrderedKeyedMap.emptyOf(),
    val lotteries: KeyedMap<String, LotteryPublic> = OrderedKeyedMap.emptyOf(),
    val rankings: KeyedMap<UiRankingStat, List<RankingStatPublic>> = OrderedKeyedMap.emptyOf(),
    val transactions: List<TransactionPublic>? = null
) : Serializable {
    // The empty companion object gives extension functions and properties a place to attach as
    // AppData members.
    companion object
}
