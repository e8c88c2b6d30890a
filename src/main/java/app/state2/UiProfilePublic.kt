/*
 * Holds a public profile for the UI and builds it from API profile models. The companion factories
 * turn API data into UiProfileNano identity parts and EntityId references. The hand-written
 * Parcelable code stores every field in a fixed order, and CREATOR.createFromParcel must read them
 * back in that same order. A nullable list is stored as a presence int (0 or 1), then a size, then
 * its items. A nullable scalar is stored as a presence int, then its value.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.ProfileLink
import com.welnenia.apiClient.models.ProfileNano
import com.welnenia.apiClient.models.ProfilePublic
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

/**
 * ProfileData names the same type, so any change to UiProfilePublic, including its parcel layout,
 * applies to it too.
 */
typealias ProfileData = UiProfilePublic

/**
 * Identity fields such as uuid, handle and avatar live in nano, while the remaining fields are
 * public details that stay null when the source data lacked them.
 */
data class UiProfilePublic(
    val nano: UiProfileNano,

    // Public fields
    val email: String?,
    val bio: String?,
    val website: String?,
    val tags: List<String>?,
    val locationString: String?,
    val missingFields: List<ProfilePublic.ProfileMissingField>?,
    val links: List<ProfileLink>?,
    val favoriteProfiles: List<ProfileNano>?,
    val featuredContent: List<EntityId>?,
    val coverAssets: List<Asset>?,
    val recentPosts: List<EntityId.PostId>?,
    val followees: List<UiProfileNano>?,
    val followers: List<UiProfileNano>?,
    val isFullyFetched: Boolean,
    val followeeCount: Int?,
    val followerCount: Int?,
    val hasPublicCollectedNfts: Boolean?,
    val hasPublicCreatedNfts: Boolean?,
    val blockchainAddress: String?,
    val overrideNftMaxEditions: Int?
) : Serializable, Parcelable {
    /**
     * Follows avatar, then formats, then thumb264, then downloadUrl, and returns null as soon as
     * any link in that chain is missing.
     */
    fun getAssetUrl(): String? {
        return nano.avatar?.formats?.thumb264?.downloadUrl
    }

    companion object {
        /**
         * Returns a UiProfileNano, not a UiProfilePublic. The verification string "checkmark" maps
         * to Checkmark and "shield" to Shield, while any other value, including null, gives no
         * badge. A numeric collector badge becomes a flag: 3 gives true, 0 gives false and null
         * stays null.
         */
        fun fromNano(data: ProfileNano): UiProfileNano {
            return UiProfileNano(
                uuid = data.uuid,
                handle = data.handle,
                fullName = data.fullName,
                subtitle = data.subtitle,
                categoryName = data.categoryName,
                verificationLevel = when (data.verificationLevel) {
                    "checkmark" -> VerificationBadge.Checkmark
                    "shield" -> VerificationBadge.Shield
                    else -> null
                },
                avatar = data.avatar,
                avatarSkipped = data.avatarSkipped,
                myCollectorBadge = data.myCollectorBadge?.let { it > 0 },
                myCreatorBadge = data.myCreatorBadge
            )
        }

        /**
         * Isfullyfetched is taken from the caller rather than from the API data. The nano part
         * repeats the mapping in fromNano, but reads the same fields from ProfilePublic instead of
         * ProfileNano.
         */
        fun fromPublicProfile(data: ProfilePublic, isFullyFetched: Boolean): UiProfilePublic {
            val nano = UiProfileNano(
                uuid = data.uuid,
                handle = data.handle,
                fullName = data.fullName,
                subtitle = data.subtitle,
                categoryName = data.categoryName,
                avatar = data.avatar,
                avatarSkipped = data.avatarSkipped,
                myCollectorBadge = data.myCollectorBadge?.let { it > 0 },
                myCreatorBadge = data.myCreatorBadge,
                verificationLevel = when (data.verificationLevel) {
                    "checkmark" -> VerificationBadge.Checkmark
                    "shield" -> VerificationBadge.Shield
                    else -> null
                },
            )

            // A null featuredContent or recentPosts becomes an empty list, so those two are never
            // null after this call. Followees and followers stay null when absent.
            return UiProfilePublic(
                nano = nano,
                email = data.email,
                bio = data.bio,
                website = data.website,
                tags = data.tags,
                locationString = data.locationString,
                missingFields = data.missingFields,
                links = data.links,
                favoriteProfiles = data.favoriteProfiles,
                featuredContent = data.featuredContent?.map { entry ->
                    if (entry.post != null) {
                        // When an entry has both a post and a board, the post wins.
                        EntityId.PostId(entry.post.uuid)
                    } else if (entry.board != null) {
                        EntityId.BoardId(entry.board.uuid)
                    } else {
                        // An entry with neither a post nor a board aborts the whole conversion
                        // with IllegalStateException.
                        throw IllegalStateException()
                    }
                } ?: emptyList(),
                coverAssets = data.coverAssets,
                recentPosts = data.recentPosts?.map { EntityId.PostId(it.uuid) } ?: emptyList(),
                followees = data.followees?.map { fromNano(it) },
                followers = data.followers?.map { fromNano(it) },
                isFullyFetched = isFullyFetched,
                followeeCount = data.followeeCount,
                followerCount = data.followerCount,
                hasPublicCollectedNfts = data.hasPublicCollectedNfts,
                hasPublicCreatedNfts = data.hasPublicCreatedNfts,
                blockchainAddress = data.blockchainAddress,
                overrideNftMaxEditions = data.overrideNftMaxEditions,
            )
        }

        /**
         * Every read here must match writeToParcel in position and type. A field added on one side
         * only shifts every later read and corrupts the result.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UiProfilePublic> = object : Parcelable.Creator<UiProfilePublic> {
            override fun createFromParcel(parcel: Parcel): UiProfilePublic {
                // Nano comes first because writeToParcel writes it first through
                // nano.writeToParcel.
                return UiProfilePublic(
                    nano = UiProfileNano.CREATOR.createFromParcel(parcel),
                    email = parcel.readString(),
                    bio = parcel.readString(),
                    website = parcel.readString(),
                    tags = parcel.createStringArrayList(),
                    locationString = parcel.readString(),
                    missingFields = when (parcel.readInt() != 0) {
                        false -> null
                        // Enum values are read by name. For example, two missing fields are stored
                        // as 1, 2, then two names. A name that no longer exists in the enum makes
                        // valueOf throw IllegalArgumentException.
                        true -> (0 until parcel.readInt()).map { ProfilePublic.ProfileMissingField.valueOf(parcel.readString()!!) }
                    },
                    links = when (parcel.readInt() != 0) {
                        false -> null
                        // The size int decides how many ProfileLink records are read, so a wrong
                        // size would consume data meant for the following fields.
                        true -> (0 until parcel.readInt()).map { ProfileLink.CREATOR.createFromParcel(parcel) }
                    },
                    favoriteProfiles = when (parcel.readInt() != 0) {
                        false -> null
                        true -> (0 until parcel.readInt()).map { ProfileNano.CREATOR.createFromParcel(parcel) }
                    },
                    featuredContent = when (parcel.readInt() != 0) {
                        false -> null
                        // WriteParcelable stored each item's class name first, which lets
                        // readParcelable rebuild either a PostId or a BoardId with this class's
                        // loader. The !! throws if a null item comes back.
                        true -> (0 until parcel.readInt()).map { parcel.readParcelable<EntityId>(UiProfilePublic::class.java.classLoader)!! }
                    },
                    coverAssets = when (parcel.readInt() != 0) {
                        false -> null
                        true -> (0 until parcel.readInt()).map { Asset.CREATOR.createFromParcel(parcel) }
                    },
                    recentPosts = when (parcel.readInt() != 0) {
                        false -> null
                        // These items were written with writeToParcel and no class name, so they
                        // are read with the PostId creator directly, not with readParcelable.
                        true -> (0 until parcel.readInt()).map { parcelableCreator<EntityId.PostId>().createFromParcel(parcel) }
                    },
                    followees = when (parcel.readInt() != 0) {
                        false -> null
                        true -> (0 until parcel.readInt()).map { UiProfileNano.CREATOR.createFromParcel(parcel) }
                    },
                    followers = when (parcel.readInt() != 0) {
                        false -> null
                        // Followers use the same layout as followees, so the two blocks must keep
                        // their relative order in both methods.
                        true -> (0 until parcel.readInt()).map { UiProfileNano.CREATOR.createFromParcel(parcel) }
                    },
                    isFullyFetched = parcel.readInt() != 0,
                    followeeCount = when (parcel.readInt() != 0) {
                        false -> null
                        // The presence int comes before the value. For example, a count of 42 is
                        // stored as 1 then 42, and null is stored as a single 0.
                        true -> parcel.readInt()
                    },
                    followerCount = when (parcel.readInt() != 0) {
                        false -> null
                        true -> parcel.readInt()
                    },
                    hasPublicCollectedNfts = when (parcel.readInt() != 0) {
                        false -> null
                        // A nullable boolean takes two ints: true is stored as 1, 1, false as 1,
                        // 0, and null as a single 0.
                        true -> parcel.readInt() != 0
                    },
                    hasPublicCreatedNfts = when (parcel.readInt() != 0) {
                        false -> null
                        true -> parcel.readInt() != 0
                    },
                    blockchainAddress = parcel.readString(),
                    overrideNftMaxEditions = when (parcel.readInt() != 0) {
                        false -> null
                        true -> parcel.readInt()
                    },
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<UiProfilePublic?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the layout that createFromParcel reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        nano.writeToParcel(parcel, flags)
        parcel.writeString(email)
        parcel.writeString(bio)
        parcel.writeString(website)
        // WriteStringList handles null by itself, and createStringArrayList turns that back into
        // null, so tags needs no presence int.
        parcel.writeStringList(tags)
        parcel.writeString(locationString)
        // Missing fields are stored by enum name, not ordinal. Reordering the enum constants
        // leaves old parcels readable, but renaming a constant does not.
        when (missingFields) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(missingFields.size)
                for (x in missingFields) {
                    parcel.writeString(x.name)
                }
            }
        }
        when (links) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(links.size)
                for (x in links) {
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        when (favoriteProfiles) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(favoriteProfiles.size)
                for (x in favoriteProfiles) {
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        when (featuredContent) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(featuredContent.size)
                for (x in featuredContent) {
                    // WriteParcelable is used here, unlike the other lists, because
                    // featuredContent mixes EntityId subtypes. The stored class name tells the
                    // reader which subtype to build.
                    parcel.writeParcelable(x, flags)
                }
            }
        }
        when (coverAssets) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(coverAssets.size)
                for (x in coverAssets) {
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        when (recentPosts) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(recentPosts.size)
                for (x in recentPosts) {
                    // Each PostId writes only its own data, which matches the direct creator call
                    // on the read side.
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        when (followees) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(followees.size)
                for (x in followees) {
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        when (followers) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(followers.size)
                for (x in followers) {
                    x.writeToParcel(parcel, flags)
                }
            }
        }
        // Isfullyfetched is non-null, so it is a single 1 or 0 with no presence int.
        parcel.writeInt(if (isFullyFetched) 1 else 0)
        when (followeeCount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(followeeCount)
            }
        }
        when (followerCount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(followerCount)
            }
        }
        when (hasPublicCollectedNfts) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (hasPublicCollectedNfts) 1 else 0)
            }
        }
        when (hasPublicCreatedNfts) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (hasPublicCreatedNfts) 1 else 0)
            }
        }
        // WriteString accepts null and readString returns it unchanged, so the address needs no
        // presence int.
        parcel.writeString(blockchainAddress)
        // This is the last field, so any new field appended here must also be read after
        // overrideNftMaxEditions in createFromParcel.
        when (overrideNftMaxEditions) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(overrideNftMaxEditions)
            }
        }
    }
}
