/*
 * Models the two shapes of a loaded profile screen: the signed-in user's own profile and someone
 * else's. Both expose the same abstract view (user, posts, NFT flags and galleries), with user
 * mapped to me or other. Only MyProfile carries asset fallbacks and a wallet flag set by the
 * caller. OtherProfile always reports the wallet as hidden.
 */
package app.profile

import app.createModule.preview.PotentialAsset
import app.pager.ModulePost
import app.state2.ProfileData
import com.welnenia.apiClient.models.PublicNFTRepostMini

sealed class ProfileState {
    abstract val user: ProfileData
    abstract val recentPosts: List<ModulePost>?
    abstract val featured: List<ModulePost>?

    abstract val hasPublicCollectedNfts: Boolean
    abstract val hasPublicCreatedNfts: Boolean

    abstract val isVerified: Boolean

    abstract val nftCreations: List<NftCreationGalleryItem>?

    abstract val isWalletVisible: Boolean

    abstract val isNftEnabled: Boolean

    data class MyProfile(
        val me: ProfileData,

        val assetFallbacks: Map<String, PotentialAsset>,

        override val featured: List<ModulePost>?,
        override val recentPosts: List<ModulePost>?,

        override val hasPublicCollectedNfts: Boolean,
        override val hasPublicCreatedNfts: Boolean,
        override val nftCreations: List<NftCreationGalleryItem>?,
        val nftCollection: List<PublicNFTRepostMini>?,
        override val isWalletVisible: Boolean,
        override val isNftEnabled: Boolean,
    ) : ProfileState() {
        override val user: ProfileData
            get() = me
        /**
         * Computed at construction from me.isFullyFetched, and copy() computes it again.
         */
        override val isVerified = me.isFullyFetched
    }

    data class OtherProfile(
        val me: ProfileData,
        val other: ProfileData,

        override val featured: List<ModulePost>?,
        override val recentPosts: List<ModulePost>?,

        override val hasPublicCollectedNfts: Boolean,
        override val hasPublicCreatedNfts: Boolean,
        override val nftCreations: List<NftCreationGalleryItem>?,
        val nftCollection: List<PublicNFTRepostMini>?,
        override val isNftEnabled: Boolean,
    ) : ProfileState() {
        override val user: ProfileData
            get() = other
        /**
         * Both profiles must be fully fetched. For example, if other is still partial, the result
         * is false even when me is complete.
         */
        override val isVerified = me.isFullyFetched && other.isFullyFetched
        /**
         * This is not a constructor parameter, so copy() cannot change it.
         */
        override val isWalletVisible = false
    }
}
