/*
 * Merges a server profile mini into the stored profile, or builds a new profile from the mini when
 * none is stored.
 */
package app.state2

import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.AssetFile
import com.welnenia.apiClient.models.AssetFormatSet
import com.welnenia.apiClient.models.ProfileMini

/**
 * The stored profile with the mini's handle, names and badge; a profile not stored yet is made from
 * the mini alone and is not fully fetched. A stored avatar is kept.
 */
fun mergeProfile(existing: UiProfilePublic?, mini: ProfileMini): UiProfilePublic {
    // The mini always overwrites uuid, handle, names and subtitle. Category, skipped-avatar and
    // badge fields come only from the stored profile, so they are null for a new profile.
    val nano = UiProfileNano(
        uuid = mini.uuid,
        handle = mini.handle,
        fullName = mini.fullName,
        subtitle = mini.subtitle,
        categoryName = existing?.nano?.categoryName,
        avatar = existing?.nano?.avatar ?: mini.avatar?.let { avatar ->
            Asset(uuid = mini.uuid, formats = AssetFormatSet(thumb264 = AssetFile(0, avatar.w, avatar.h, downloadUrl = avatar.thumbUrl)))
        },
        avatarSkipped = existing?.nano?.avatarSkipped,
        myCollectorBadge = existing?.nano?.myCollectorBadge,
        myCreatorBadge = existing?.nano?.myCreatorBadge,
        verificationLevel = when (mini.verificationLevel) {
            "checkmark" -> VerificationBadge.Checkmark
            "shield" -> VerificationBadge.Shield
            else -> null
        },
    )
    // A stored profile keeps every field except nano. A new one has every other field null and is
    // marked not fully fetched, so a later full fetch can fill it in.
    return existing?.copy(nano = nano) ?: UiProfilePublic(
        nano = nano, email = null, bio = null, website = null, tags = null, locationString = null,
        missingFields = null, links = null, favoriteProfiles = null, featuredContent = null,
        coverAssets = null, recentPosts = null, followees = null, followers = null,
        isFullyFetched = false, followeeCount = null, followerCount = null, hasPublicCollectedNfts = null,
        hasPublicCreatedNfts = null, blockchainAddress = null, overrideNftMaxEditions = null,
    )
}
