package app.state2

import com.welnenia.apiClient.models.CommentPublic
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.apiClient.models.ListedNftItem
import com.welnenia.apiClient.models.LotteryPublic
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.apiClient.models.RankingStatPublic
import arrow.optics.PLens as a_2
import arrow.optics.POptional as d_2
import app.hashtag.Hashtag
import app.hashtag.HashtagContent
import ne.s
import ranking.UiRankingStat
import app.state2.EntityId.PostId

/**
 * Reads the detail entry through the folders state. Each get is paired with the set beside it, so
 * both must reach the same field.
 */
val appDataDetailLens = (a_2(
    get = AppStateSelector.appStateFolders,
    set = StateUpdater2.setAppStateFolders
).g(a_2(
    get = AppStateSelector.appDataDetail,
    set = StateUpdater2.setAppDataDetail
)))

// Lens into the root data, narrowed by two optional steps
val nestedAppDataOptional = (a_2(
    get = StateLens2.appDataRoot,
    set = StateUpdater.setAppDataRoot
).a(d_2(
    getOrModify = AppStateSelector.appDataOrModify,
    set = StateUpdater2.setAppDataOrModify
))).a(d_2(
    getOrModify = StateSelector.selectEntryOrModify,
    set = StateLens.setEntryOrModify
))

/**
 * Narrows the folders state to a single folder entry.
 */
val appStateFoldersOptional = (a_2(
    get = AppStateSelector.appStateFolders,
    set = StateUpdater2.setAppStateFolders
).a(d_2(
    getOrModify = StateLens2.folderEntryOrModify,
    set = StateUpdater.setFolderEntry
)))

/**
 * Each function below builds an outer get/set pair on AppState and an inner pair on a map-like
 * field, then keys it by the argument. Changing a get without its matching set makes writes land
 * away from reads.
 */
fun commentLens(commentId: String): a_2<AppState, AppState, arrow.core.Option<CommentPublic>, arrow.core.Option<CommentPublic>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector.selectComments,
        set = StateLens.setComments
    ))).s(commentId)
}

fun userLens(userUUID: String): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<FolderId>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<FolderId>>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = AppStateLens.userFoldersLens,
        set = StateFieldUpdater.userFoldersUpdater
    ))).s(userUUID)
}

/**
 * The raw string is wrapped in FolderId before it is used as the key. Unlike most lenses here, the
 * outer pair is appStateV1Lens with appStateDraftsUpdater.
 */
fun folderTransactionsLens(folderId: String): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<FolderTransaction>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<FolderTransaction>>> {
    return (a_2(
        get = AppStateLens.appStateV1Lens,
        set = StateFieldUpdater.appStateDraftsUpdater
    ).g(a_2(
        get = StateSelector2.folderTransactions,
        set = SET_MINI_MODELS
    ))).s(FolderId(folderId))
}

/**
 * The key is Hashtag(hashtag), not the plain string.
 */
fun hashtagLens(hashtag: String): a_2<AppState, AppState, arrow.core.Option<HashtagContent>, arrow.core.Option<HashtagContent>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector2.hashtagContents,
        set = SET_APP_DATA
    ))).s(Hashtag(hashtag))
}

/**
 * Uses the same outer pair as folderTransactionsLens, keyed directly by PostId.
 */
fun heldNftsLens(postId: PostId): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<HeldNftItem>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<HeldNftItem>>> {
    return (a_2(
        get = AppStateLens.appStateV1Lens,
        set = StateFieldUpdater.appStateDraftsUpdater
    ).g(a_2(
        get = StateSelector.selectMiniModels,
        set = StateLens.miniModelsLens
    ))).s(postId)
}

fun listedNftsLens(postId: PostId): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<ListedNftItem>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<ListedNftItem>>> {
    return (a_2(
        get = AppStateLens.appStateV1Lens,
        set = StateFieldUpdater.appStateDraftsUpdater
    ).g(a_2(
        get = StateLens2.miniModelsLens,
        set = StateUpdater.setListedNfts
    ))).s(postId)
}

fun lotteryLens(lotteryId: String): a_2<AppState, AppState, arrow.core.Option<LotteryPublic>, arrow.core.Option<LotteryPublic>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector.selectLotteries,
        set = StateLens.setLotteries
    ))).s(lotteryId)
}

/**
 * The key is NftId(nftId), so callers pass the plain string.
 */
fun nftLens(nftId: String): a_2<AppState, AppState, arrow.core.Option<UiNft>, arrow.core.Option<UiNft>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = AppStateLens.appDataLens1,
        set = StateFieldUpdater.appDataUpdater1
    ))).s(NftId(nftId))
}

/**
 * id is nullable and is passed through unchanged as the key.
 */
fun postsLens(id: String?): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<PostId>>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = AppStateSelector.appDataSecondary,
        set = StateUpdater2.setAppDataSecond
    ))).s(id)
}

fun postNftsLens(postId: PostId): a_2<AppState, AppState, arrow.core.Option<UiPost>, arrow.core.Option<UiPost>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector.selectPosts,
        set = StateLens.setPosts
    ))).s(postId)
}

fun postTagsLens(postId: PostId): a_2<AppState, AppState, arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>, arrow.core.Option<kotlinx.collections.immutable.PersistentList<String>>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = AppStateSelector.appDataTertiary,
        set = StateUpdater2.setAppDataThird
    ))).s(postId)
}

/**
 * Keyed by the plain profile string with no wrapper type.
 */
fun profileLens(profileId: String): a_2<AppState, AppState, arrow.core.Option<UiProfilePublic>, arrow.core.Option<UiProfilePublic>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = AppStateLens.appDataLens2,
        set = StateFieldUpdater.appDataUpdater2
    ))).s(profileId)
}

/**
 * The whole UiRankingStat value is the key, so its equality decides which entry is reached.
 */
fun rankingLens(uiRankingStat: UiRankingStat): a_2<AppState, AppState, arrow.core.Option<List<RankingStatPublic>>, arrow.core.Option<List<RankingStatPublic>>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector2.rankingStats,
        set = SET_APP_DATA_VALUE
    ))).s(uiRankingStat)
}

/**
 * postId may be null and is used as the key as is.
 */
fun repostLens(postId: PostId?): a_2<AppState, AppState, arrow.core.Option<PublicNFTRepostMini>, arrow.core.Option<PublicNFTRepostMini>> {
    return (a_2(
        get = AppStateSelector.appStateFolders,
        set = StateUpdater2.setAppStateFolders
    ).g(a_2(
        get = StateSelector.selectReposts,
        set = StateLens.setReposts
    ))).s(postId)
}
