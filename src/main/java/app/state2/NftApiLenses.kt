/*
 * Builds optics lenses that read and replace single cached entries inside the immutable AppState
 * tree. Each public function joins an outer lens with a lens onto one persistent map field. The
 * outer lens is AppState.appData to AppData, appData to AppMiniModels, or listingsLens to
 * Listings. It then appends at(key), so the result focuses an Option of one map entry. Every
 * setter goes through copy, so setting through a lens returns a new AppState and leaves the old
 * one as it was. Lenses are built fresh on each call, so callers get one per key rather than a
 * shared instance.
 */
package app.state2

import app.collections.IdSet
import app.collections.KeyedMap
import app.hashtag.Hashtag
import app.hashtag.HashtagContent
import app.minis.pagination.PagingCursor
import app.state2.EntityId.PostId
import arrow.core.Option
import arrow.optics.Lens
import com.welnenia.apiClient.models.CommentPublic
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.apiClient.models.ListedNftItem
import com.welnenia.apiClient.models.LotteryPublic
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.apiClient.models.RankingStatPublic
import com.welnenia.apiClient.models.TransactionPublic
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import ranking.UiRankingStat

/**
 * Lenses from the app state to one cached entry. Each function pairs an outer get/set on AppState
 * with the map field beside it, then keys it by the argument: None when the entry is absent, and
 * setting None drops it.
 */
object NftApiLenses {
    /** The mini models of the state (the held and listed editions, the folder transactions). */
    val appData: Lens<AppState, AppMiniModels> =
        Lens(get = { it.miniModels }, set = { state, miniModels -> state.copy(miniModels = miniModels) })

    /**
     * The map is keyed by EntityId rather than PostId, which is why the held and listed lenses
     * below pass explicit type arguments to at.
     */
    val heldNfts: Lens<AppMiniModels, PersistentMap<EntityId, PersistentList<HeldNftItem>>> =
        Lens(get = { it.heldNfts }, set = { models, held -> models.copy(heldNfts = held) })

    val listedNfts: Lens<AppMiniModels, PersistentMap<EntityId, PersistentList<ListedNftItem>>> =
        Lens(get = { it.listedNfts }, set = { models, listed -> models.copy(listedNfts = listed) })

    /**
     * This focuses a nullable list, not an Option. Setting null stores null in the transactions
     * field instead of removing anything.
     */
    val transactionsLens: Lens<AppState, List<TransactionPublic>?> = AppState.appData +
        Lens(get = { data: AppData -> data.transactions }, set = { data: AppData, transactions: List<TransactionPublic>? -> data.copy(transactions = transactions) })

    /** The entry under [key]; the key is used as is, so a null key reaches no entry. */
    private fun <K, V> at(key: K): Lens<PersistentMap<K, V>, Option<V>> =
        Lens(get = { map: PersistentMap<K, V> -> Option.fromNullable(map[key]) }, set = { map: PersistentMap<K, V>, entry: Option<V> -> entry.fold({ map.remove(key) }, { map.put(key, it) }) })

    /**
     * Wraps a getter and a copy-based setter into a Lens over AppData and prefixes
     * AppState.appData. Most entry lenses below then only name their field before adding at(key).
     */
    private fun <V> appDataField(get: (AppData) -> V, set: (AppData, V) -> AppData): Lens<AppState, V> {
        val field: Lens<AppData, V> = Lens(get = get, set = set)
        return AppState.appData + field
    }

    /**
     * Example: if comments lacks "c1", get yields None. Setting Some(c) makes comments.put("c1",
     * c), and setting None makes comments.remove("c1").
     */
    fun commentLens(commentId: String): Lens<AppState, Option<CommentPublic>> =
        appDataField({ it.comments }, { d, v -> d.copy(comments = v) }) + at(commentId)

    /**
     * Keyed by the user UUID string in foldersByCreators. The entry is the set of that creator's
     * folder ids.
     */
    fun userLens(userUUID: String): Lens<AppState, Option<IdSet<FolderId>>> =
        appDataField({ it.foldersByCreators }, { d, v -> d.copy(foldersByCreators = v) }) + at(userUUID)

    /** The raw string is wrapped in FolderId before it is used as the key. */
    fun folderTransactionsLens(folderId: String): Lens<AppState, Option<PersistentList<FolderTransaction>>> =
        appData + Lens(get = { m: AppMiniModels -> m.folderTransactions }, set = { m: AppMiniModels, v: PersistentMap<FolderId, PersistentList<FolderTransaction>> -> m.copy(folderTransactions = v) }) + at(FolderId(folderId))

    /**
     * The raw string is wrapped in Hashtag so the key matches the map's key type.
     */
    fun hashtagLens(hashtag: String): Lens<AppState, Option<HashtagContent>> =
        appDataField({ it.hashtags }, { d, v -> d.copy(hashtags = v) }) + at(Hashtag(hashtag))

    /**
     * The explicit type arguments fix K to EntityId, so at composes with the EntityId-keyed map
     * that heldNfts exposes, even though a PostId is passed.
     */
    fun heldNftsLens(postId: PostId): Lens<AppState, Option<PersistentList<HeldNftItem>>> =
        appData + heldNfts + at<EntityId, PersistentList<HeldNftItem>>(postId)

    /**
     * Same typing as heldNftsLens, applied to the listed editions map.
     */
    fun listedNftsLens(postId: PostId): Lens<AppState, Option<PersistentList<ListedNftItem>>> =
        appData + listedNfts + at<EntityId, PersistentList<ListedNftItem>>(postId)

    /** The paging cursors of a post's held and listed editions, None before the first page. */
    private val listingsLens: Lens<AppState, Listings> =
        Lens(get = { it.listings }, set = { state, listings -> state.copy(listings = listings) })

    /**
     * Unlike heldNftsLens, this map in Listings is keyed by PostId directly. Setting None drops
     * the stored cursor for that post.
     */
    fun heldNftsFor(postId: PostId): Lens<AppState, Option<PagingCursor>> =
        listingsLens + Lens(get = { l: Listings -> l.heldNftsKeys }, set = { l: Listings, v: PersistentMap<PostId, PagingCursor> -> l.copy(heldNftsKeys = v) }) + at(postId)

    /**
     * Same as heldNftsFor, applied to listedNftsKeys.
     */
    fun listedNftsFor(postId: PostId): Lens<AppState, Option<PagingCursor>> =
        listingsLens + Lens(get = { l: Listings -> l.listedNftsKeys }, set = { l: Listings, v: PersistentMap<PostId, PagingCursor> -> l.copy(listedNftsKeys = v) }) + at(postId)

    fun lotteryLens(lotteryId: String): Lens<AppState, Option<LotteryPublic>> =
        appDataField({ it.lotteries }, { d, v -> d.copy(lotteries = v) }) + at(lotteryId)

    /**
     * The string is wrapped in NftId before keying nfts.
     */
    fun nftLens(nftId: String): Lens<AppState, Option<UiNft>> =
        appDataField({ it.nfts }, { d, v -> d.copy(nfts = v) }) + at(NftId(nftId))

    /**
     * The nullable id is passed through lensValue to obtain the String key, with String and
     * IdSet<PostId> given explicitly.
     */
    fun postsLens(id: String?): Lens<AppState, Option<IdSet<PostId>>> =
        appDataField({ it.nftByOwners }, { d, v -> d.copy(nftByOwners = v) }) + at<String, IdSet<PostId>>(lensValue(id))

    fun postNftsLens(postId: PostId): Lens<AppState, Option<UiPost>> =
        appDataField({ it.posts }, { d, v -> d.copy(posts = v) }) + at(postId)

    /**
     * Returns the same composition as postNftsLens for the same postId.
     */
    fun postNftsQ(postId: PostId): Lens<AppState, Option<UiPost>> = postNftsLens(postId)

    /**
     * Focuses the postsCommentsList entry stored under postId.
     */
    fun postTagsLens(postId: PostId): Lens<AppState, Option<IdSet<String>>> =
        appDataField({ it.postsCommentsList }, { d, v -> d.copy(postsCommentsList = v) }) + at(postId)

    fun profileLens(profileId: String): Lens<AppState, Option<ProfileData>> =
        appDataField({ it.profiles }, { d, v -> d.copy(profiles = v) }) + at(profileId)

    /**
     * Keyed by the UiRankingStat value itself, so lookups depend on that type's equality.
     */
    fun rankingLens(uiRankingStat: UiRankingStat): Lens<AppState, Option<List<RankingStatPublic>>> =
        appDataField({ it.rankings }, { d, v -> d.copy(rankings = v) }) + at(uiRankingStat)

    /**
     * The nullable postId goes through lensValue to produce the PostId key.
     */
    fun repostLens(postId: PostId?): Lens<AppState, Option<PublicNFTRepostMini>> =
        appDataField({ it.repostsMini }, { d, v -> d.copy(repostsMini = v) }) + at<PostId, PublicNFTRepostMini>(lensValue(postId))
}
