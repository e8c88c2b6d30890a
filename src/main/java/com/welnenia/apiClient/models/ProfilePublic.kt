/*
 * Holds a user profile as the API sends it, decoded from JSON by Moshi and passed between Android
 * components either as a Parcelable or through Java serialization. Each @Json name maps a
 * snake_case key onto its property. Only uuid is non-null without a default; most other properties
 * are nullable, and the two has-public-NFT flags fall back to false when their keys are absent.
 * Every property is a val, so the companion helper returns a modified copy instead of changing the
 * profile.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * With generateAdapter set, Moshi builds the JSON adapter for this class at compile time instead
 * of by reflection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ProfilePublic(
  @Json(name = "uuid") val uuid: String,
  @Json(name = "handle") val handle: String?,
  @Json(name = "full_name") val fullName: String? = null,
  @Json(name = "email") val email: String? = null,
  @Json(name = "bio") val bio: String? = null,
  @Json(name = "subtitle") val subtitle: String? = null,
  @Json(name = "website") val website: String? = null,
  @Json(name = "category_name") val categoryName: String? = null,
  @Json(name = "tags") val tags: List<String>? = null,
  @Json(name = "location_string") val locationString: String? = null,
  @Json(name = "verified") val verified: Boolean? = null,

  @Json(name = "missing_fields") val missingFields: List<ProfileMissingField>? = null,
  @Json(name = "links") val links: List<ProfileLink>? = null,
  @Json(name = "favorite_profiles") val favoriteProfiles: List<ProfileNano>? = null,
  @Json(name = "featured_content") val featuredContent: List<Item>? = null,
  @Json(name = "extras") val extras: Map<String, Any>? = null,

  @Json(name = "avatar") val avatar: Asset? = null,
  @Json(name = "avatar_skipped") val avatarSkipped: Boolean? = null,

  @Json(name = "cover_assets") val coverAssets: List<Asset>? = null,
  @Json(name = "recent_posts") val recentPosts: List<Post>? = null,
  @Json(name = "boards") val boards: List<Board>? = null,


  @Json(name = "followees") val followees: List<ProfileNano>? = null,
  @Json(name = "followers") val followers: List<ProfileNano>? = null,

  @Json(name = "feature_flags") val featureFlags: FeatureFlags? = null,
  @Json(name = "can_impersonate") val canImpersonate: List<ProfilePrivateBrief>? = null,

  @Json(name = "followee_count") val followeeCount: Int? = null,
  @Json(name = "follower_count") val followerCount: Int? = null,

  @Json(name = "my_collector_badge") val myCollectorBadge: Int? = null,
  @Json(name = "my_creator_badge") val myCreatorBadge: Boolean? = null,
  @Json(name = "has_public_collected_nfts") val hasPublicCollectedNfts: Boolean = false,
  @Json(name = "has_public_created_nfts") val hasPublicCreatedNfts: Boolean = false,
  @Json(name = "balances") val balances: Balance? = null,

  @Json(name = "blockchain_address") val blockchainAddress: String? = null,

  @Json(name = "override_nft_max_editions") val overrideNftMaxEditions: Int? = null,

  @Json(name = "verification_level") val verificationLevel: String? = null
) : Serializable, Parcelable {

  /** Parcelable interface methods */
  override fun describeContents(): Int {
    // Zero signals that the parcel carries no file descriptors.
    return 0
  }

  // Moshi matches each incoming string to a constant through its @Json name; the constructor value
  // repeats that same string.
  enum class ProfileMissingField(private val value: String) {
    @Json(name = "invitation_code")
    invitationCode("invitation_code"),

    @Json(name = "handle")
    handle("handle"),

    @Json(name = "password")
    password("password"),

    @Json(name = "avatar")
    avatar("avatar"),

    @Json(name = "email")
    email("email")
  }

  companion object {
    /**
     * Java serialization compares this number when reading back a stored instance; changing it
     * makes older streams fail with InvalidClassException.
     */
    private const val serialVersionUID = 123L

    // Returns a copy of the profile with its recent posts replaced.
    fun withRecentPosts(pp: ProfilePublic, newPosts: List<Post>?): ProfilePublic {
      // The data-class copy is shallow: all other properties, lists included, are shared with pp,
      // and pp itself is left unchanged; passing null clears the posts.
      return pp.copy(recentPosts = newPosts)
    }
  }
}
