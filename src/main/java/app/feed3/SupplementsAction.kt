package app.feed3

import app.domain.ContentBundle
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.FolderId
import app.state2.PostLinks
import app.state2.ProfileData
import app.state2.ReviewStatus
import app.state2.NftId
import app.state2.UiPost
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.models.ProfilePublic

/**
 * Merges the profiles, posts, NFTs, folders and lotteries that an API response carries beside
 * its main content into the store's appData. Entries with the same id are replaced.
 */
data class SupplementsAction(val supplements: ContentBundle) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = state.withContent(supplements)
}

fun AppState.withContent(content: ContentBundle): AppState {
    val withNfts = NftsApplier(this, content.nfts.orEmpty())
    val data = withNfts.appData
    return withNfts.copy(
        appData = data.copy(
            posts = data.posts.putAll(content.posts.orEmpty().associate { PostId(it.uuid) to it.toUiPost() }),
            profiles = data.profiles.updateProfiles(content.profiles),
            folders = data.folders.putAll(content.folders.orEmpty().associateBy { FolderId(it.uuid) }),
            lotteries = data.lotteries.putAll(content.lotteries.orEmpty().associateBy { it.uuid }),
        )
    )
}

fun AppState.updateProfiles(profiles: List<ProfilePublic>?): AppState =
    copy(appData = appData.copy(profiles = appData.profiles.updateProfiles(profiles)))

fun AppState.updatePosts(posts: List<Post>?): AppState =
    copy(appData = appData.copy(posts = appData.posts.putAll(posts.orEmpty().associate { PostId(it.uuid) to it.toUiPost() })))

fun AppState.updatePost(post: Post): AppState = updatePosts(listOf(post))

/**
 * A profile fetched in full stays marked so when a partial copy of it arrives, and keeps the lists the copy leaves out.
 */
private fun kotlinx.collections.immutable.PersistentMap<String, ProfileData>.updateProfiles(profiles: List<ProfilePublic>?) =
    putAll(profiles.orEmpty().associate { it.uuid to app.mapping.mergeProfile(get(it.uuid), it, false) })

fun Post.toUiPost() = UiPost(
    uuid = PostId(uuid),
    createdAt = createdAt,
    updatedAt = updatedAt,
    description = description,
    module = module,
    profileUuid = profileUuid,
    published = published,
    timelineTime = timelineTime,
    featured = featured,
    gallerySpan = gallerySpan,
    galleryCrop = galleryCrop,
    tags = tags,
    likes = likes,
    commentCount = commentCount,
    mentions = mentions,
    nftMintingOptions = nftMintingOptions,
    nftOffer = nftOffer,
    links = PostLinks(
        collectedNftId = attachedNftUUID?.let(::NftId),
        sourcePostUUID = sourcePostUUID?.let(::PostId),
        folderId = folderUUID?.let(::FolderId),
        giftState = ReviewStatus.entries.firstOrNull { it.name.equals(giftState, ignoreCase = true) },
    ),
)
