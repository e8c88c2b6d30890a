/*
 * Every navigation destination as a serializable sealed hierarchy. The store keeps lists of these
 * routes, and SyncBackStack hands them to DeepLinkNavigator, which opens each one's path().
 * Objects without an override use routeName, data classes build a slash-separated path from their
 * fields, and a few tab roots also carry a bottom bar theme through BottomBarRoute.
 */
package app.navigation.routes

import app.folder.state.EditKey
import app.lazylist.PreReqsDestination
import app.state2.EntityId
import codec.TypeCodec
import java.io.Serializable

/**
 * One screen on a navigation path. A route without arguments is registered under its routeName,
 * the lower-camel class name. A route with arguments is registered in NavGraphs under a string
 * with {placeholders}, and path() fills them in so the route's arg parser reads the same values
 * back from the back-stack entry.
 */
sealed class Route : Serializable {

    /** The concrete destination string that DeepLinkNavigator opens. */
    open fun path(): String = routeName

    /**
     * Screens without arguments: path() falls back to routeName for them, so each one must be
     * registered under exactly that name.
     */
    data object Camera : Route()
    data object Explore : Route()
    data object Discover : Route()
    data object Inbox : Route()
    data object Activity2 : Route()
    data object Scanner : Route()
    data object Notifications : Route()
    data object Favorites : Route()
    data object Splash : Route()
    data object Logout : Route()
    data object Login : Route()
    data object Gallery : Route()
    data object Wallet : Route()
    data object Settings : Route()
    data object Welcome : Route()
    data object Tutorial : Route()
    data object Search : Route()
    data object Privacy : Route()
    data object Terms : Route()
    data object Help : Route()
    data object Feed : Route()
    data object CommentsN2 : Route()
    data object CollectionInfo : Route()
    data object Messages : Route()
    data object EditProfile : Route()
    data object Drops : Route()
    data object Shop : Route()
    data object Checkout : Route()
    data object Leaderboard : Route()
    data object Trending : Route()
    data object SplashNative : Route()
    data object Collections : Route()
    data object Bids : Route()

    /**
     * Internal tab roots that differ only in their theme: LightMenu, LightOnboarding and LightHome
     * are light, DarkHome is dark.
     */
    internal data object LightMenu : Route(), BottomBarRoute {
        override val bottomBarStyle get() = ThemeMode.Light
    }

    internal data object DarkHome : Route(), BottomBarRoute {
        override val bottomBarStyle get() = ThemeMode.Dark
    }

    internal data object LightOnboarding : Route(), BottomBarRoute {
        override val bottomBarStyle get() = ThemeMode.Light
    }

    internal data object LightHome : Route(), BottomBarRoute {
        override val bottomBarStyle get() = ThemeMode.Light
    }

    /** [type] is 1 (EnableNFT) or 2 (BurnNFT), the values VisibilityUtils.parseBlankHackType gives. */
    data class BlankHack(val type: Int) : Route() {
        /**
         * Any type other than 1 opens the BurnNFT variant, not only 2; for example BlankHack(0)
         * gives "blankHack/BurnNFT".
         */
        override fun path() = "blankHack/" + if (type == 1) "EnableNFT" else "BurnNFT"
    }

    data class Comments(val postId: String) : Route() {
        /**
         * Ids are written into the path unencoded, so they must not contain "/" or "?"; the same
         * holds for the other string fields below.
         */
        override fun path() = "comments/$postId"
    }

    /** The arg type is "id" for ById and "handle" for ByHandle, as ProfileScreenFactory reads it. */
    /** The Profile tab's root (the user's own profile), so it shows the bottom bar. */
    data class Profile(val profileIdentifier: ProfileIdentifier) : Route(), BottomBarRoute {
        /**
         * The identifier's type goes through TypeCodec.encode and its value goes in as it is,
         * giving profile/<encoded type>/<value>.
         */
        override fun path() =
            "profile/${TypeCodec.encode(profileIdentifier.type)}/${profileIdentifier.stringValue}"

        /**
         * Profile is the only route with arguments that is also a BottomBarRoute.
         */
        override val bottomBarStyle get() = ThemeMode.Light
    }

    data class Followers(val userId: String) : Route() {
        /**
         * Followers and Followings differ only in their path prefix.
         */
        override fun path() = "followers/$userId"
    }

    data class Followings(val userId: String) : Route() {
        override fun path() = "followings/$userId"
    }

    /** [feedItemType] is the preview context: 1 ProfilePosts, 2 ProfileFeatured, 3 Discover, 4 Notification. */
    data class LanvaVikItem(val feedItemType: Int, val id: String) : Route() {
        /**
         * The inverse of PreviewDataContextType.of: for example LanvaVikItem(3, "p1") gives
         * "previewPost/Discover/p1", and any type outside 1..3 falls through to Notification.
         */
        override fun path(): String {
            val context = when (feedItemType) {
                1 -> "ProfilePosts"
                2 -> "ProfileFeatured"
                3 -> "Discover"
                else -> "Notification"
            }
            return "previewPost/$context/$id"
        }
    }

    data class EditPost(val postId: String) : Route() {
        override fun path() = "editPost/$postId"
    }

    data class DorneRel(val postId: String) : Route() {
        override fun path() = "dorneRel/$postId"
    }

    /** The NFT listing: the hashtag listing screen in magic-NFT-keyword mode. */
    data object BelveLio : Route() {
        /**
         * A single fixed path string, unlike HashtagListing, which takes its hashtag from the
         * caller.
         */
        override fun path() = "belveLio/NFT/true"
    }

    data class HashtagListing(val hashtag: String) : Route() {
        override fun path() = "hashtagListing/$hashtag"
    }

    data class HashtagPreview(val hashtag: String, val postId: String) : Route() {
        /**
         * The hashtag comes first and the post id second.
         */
        override fun path() = "hashtagPreview/$hashtag/$postId"
    }

    data class Chat(val navArgType: NavArgType) : Route() {
        /**
         * The arg type's value picks the middle segment; for example ARG_TYPE_CHAT_ID gives
         * chat/chatId/<id>.
         */
        override fun path() = "chat/${navArgType.argType.value}/${navArgType.stringValue}"
    }

    data class Club(val chatId: String) : Route() {
        /**
         * Builds the same middle segment that Chat builds for ARG_TYPE_CHAT_ID, under the club/
         * prefix.
         */
        override fun path() = "club/${NavArgs.ARG_TYPE_CHAT_ID.value}/$chatId"
    }

    data class ClubMembers(val chatId: String) : Route() {
        override fun path() = "clubMembers/$chatId"
    }

    /** With [previousPostId] the NFT view of that edition opens, without it the collect screen. */
    data class CynoLor(val postId: EntityId.PostId, val previousPostId: String?) : Route() {
        /**
         * Two templates: viewCynoLor/<uuid>/<previous> when previousPostId is set, and
         * collectCynoLor/<uuid> otherwise.
         */
        override fun path() =
            if (previousPostId != null) "viewCynoLor/${postId.uuid}/$previousPostId"
            else "collectCynoLor/${postId.uuid}"
    }

    data class NftPurchaseSummary(val postId: EntityId.PostId) : Route() {
        /**
         * Routes that take an EntityId.PostId write its uuid field into the path.
         */
        override fun path() = "nftPurchaseSummary/${postId.uuid}"
    }

    data class NftEditions(val postId: EntityId.PostId) : Route() {
        override fun path() = "editions/${postId.uuid}"
    }

    data class NftCreationsPreview(val postId: EntityId.PostId, val userId: String) : Route() {
        /**
         * The user id comes before the post uuid, here and in ZennoRex.
         */
        override fun path() = "nftCreationsPreview/$userId/${postId.uuid}"
    }

    data class ZennoRex(val postId: EntityId.PostId, val userId: String) : Route() {
        override fun path() = "zennoRex/$userId/${postId.uuid}"
    }

    data class NftEditRepost(val postId: EntityId.PostId) : Route() {
        override fun path() = "nftEditRepost/${postId.uuid}"
    }

    data class NftShare(val postId: EntityId.PostId) : Route() {
        override fun path() = "nftShare/${postId.uuid}"
    }

    data class NftResell(val nft: String) : Route() {
        /**
         * Takes a plain string rather than a PostId and writes it unchanged.
         */
        override fun path() = "nftResell/$nft"
    }

    internal data class MyFolders(val key: EditKey) : Route() {
        /**
         * The path comes from EditKey.keyFor with the screen's base name, so EditKey decides its
         * shape.
         */
        override fun path() = key.keyFor("myFolders")
    }

    internal data class CreateOrEditFolder(val key: EditKey) : Route() {
        override fun path() = key.keyFor("createOrEditFolder")
    }

    data class FolderDetails(val folderId: String) : Route() {
        override fun path() = "folderDetails/$folderId"
    }

    data class ShareQrCode(val postId: EntityId.PostId) : Route() {
        override fun path() = "shareQrCode/${postId.uuid}"
    }

    data class CreateOrEditPreReqs(val destination: PreReqsDestination) : Route() {
        /**
         * The path is left entirely to the destination's getRoute.
         */
        override fun path() = destination.getRoute()
    }

    data class CreateOrEditMysteryBoxTier(val index: Int) : Route() {
        /**
         * The tier index goes in as given; for example 0 gives mysteryBoxTier/0.
         */
        override fun path() = "mysteryBoxTier/$index"
    }
}
