/*
 * ProfileInput carries a user's profile fields in two forms: to and from JSON through a
 * Moshi-generated adapter, and across Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order. Each
 * nullable list or object is written as a presence int (0 for null, 1 for present), then a size
 * where there is one, then its elements. ProfileField values travel in the parcel as their enum
 * constant names, but in JSON they use their @Json names.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProfileInput(
    @Json(name = "uuid")
    val uuid: String? = null,
    @Json(name = "handle")
    val handle: String? = null,
    @Json(name = "full_name")
    val fullName: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "password")
    val password: String? = null,
    @Json(name = "old_password")
    val oldPassword: String? = null,
    @Json(name = "invitation_code")
    val invitationCode: String? = null,
    @Json(name = "bio")
    val bio: String? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "website")
    val website: String? = null,
    @Json(name = "category_name")
    val categoryName: String? = null,
    @Json(name = "tags")
    val tags: List<String>? = null,
    @Json(name = "location_string")
    val locationString: String? = null,
    @Json(name = "links")
    val links: List<ProfileLink>? = null,
    @Json(name = "favorite_profiles")
    val favoriteProfiles: List<String>? = null,
    @Json(name = "featured_content")
    val featuredContent: List<Target>? = null,
    @Json(name = "avatar")
    val avatar: Asset? = null,
    @Json(name = "avatar_skipped")
    val avatarSkipped: Boolean? = null,
    @Json(name = "cover_assets")
    val coverAssets: List<Asset>? = null,
    @Json(name = "extras")
    val extras: Map<String, @JvmSuppressWildcards Any>? = null,
    @Json(name = "referrer_handle")
    val referrerHandle: String? = null,
    @Json(name = "fields")
    val fields: List<ProfileField>? = null
    ): Serializable, Parcelable {
    companion object {
        /**
         * This fixes the Java serialization version, so changing it makes previously serialized
         * instances fail to deserialize.
         */
        private const val serialVersionUID = 123L
        @JvmField val CREATOR = object: Parcelable.Creator<ProfileInput> {
            // Reads must follow writeToParcel's order exactly, because a parcel has no field
            // names: one read out of place shifts every later field.
            override fun createFromParcel(parcel: Parcel): ProfileInput? = ProfileInput(
                uuid = parcel.readString(),
                handle = parcel.readString(),
                fullName = parcel.readString(),
                email = parcel.readString(),
                password = parcel.readString(),
                oldPassword = parcel.readString(),
                invitationCode = parcel.readString(),
                bio = parcel.readString(),
                subtitle = parcel.readString(),
                website = parcel.readString(),
                categoryName = parcel.readString(),
                tags = parcel.createStringArrayList(),
                locationString = parcel.readString(),
                links = if (parcel.readInt() == 0) null else ArrayList<ProfileLink>().also {
                    // c is the element count written after the presence flag, and the loop reads
                    // elements until the list holds c of them. For example, the sequence 1, 2,
                    // link, link yields a two-element list, while a flag of 0 yields null without
                    // reading a count.
                    val c = parcel.readInt()

                    while(c != it.size) ProfileLink.CREATOR.also { c ->
                        it.add(c.createFromParcel(parcel))
                    }
                },
                favoriteProfiles = parcel.createStringArrayList(),
                featuredContent = if (parcel.readInt() == 0) null else ArrayList<Target>().also {
                    // This uses the same flag, count and element layout as links, with each
                    // element read by Target.CREATOR.
                    val c = parcel.readInt()

                    while(c != it.size) Target.CREATOR.also { c ->
                        it.add(c.createFromParcel(parcel))
                    }
                },
                avatar = if (parcel.readInt() == 0) null else parcel.let { c ->
                    Asset.CREATOR.createFromParcel(c)
                },
                avatarSkipped = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                coverAssets = if (parcel.readInt() == 0) null else ArrayList<Asset>().also {
                    // This uses the same flag, count and element layout as links, with each
                    // element read by Asset.CREATOR.
                    val c = parcel.readInt()

                    while(c != it.size) Asset.CREATOR.also { c ->
                        it.add(c.createFromParcel(parcel))
                    }
                },
                extras = if (parcel.readInt() == 0) null else LinkedHashMap<String, Any>().also {
                    // After the flag and size come that many key/value pairs, and each key is
                    // asserted non-null. LinkedHashMap keeps the pairs in the order they were
                    // parceled.
                    val size = parcel.readInt()

                    (0 until size).forEach { _ ->
                        it.put(parcel.readString()!!, Any.CREATOR.createFromParcel(parcel))
                    }
                },
                referrerHandle = parcel.readString() ,
                fields = if (parcel.readInt() == 0) null else ArrayList<ProfileField>().also {
                    // Each entry is a constant name written by writeToParcel, such as "fullName"
                    // rather than the JSON value "full_name". valueOf throws
                    // IllegalArgumentException for any name that is not a constant of
                    // ProfileField.
                    val size = parcel.readInt()

                    (0 until size).forEach { _ ->
                        it.add(ProfileField.valueOf(parcel.readString()!!))
                    }
                }
            )
            // The array starts filled with nulls, and the Parcel framework fills it in.
            override fun newArray(size: Int): Array<ProfileInput?> = arrayOfNulls(size)
        }
    }

    // A return of 0 declares that the parcel carries no file descriptors or other special objects.
    override fun describeContents(): Int = 0

    // Any change to the order or encoding here must be mirrored in CREATOR.createFromParcel, or
    // reads will misalign.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(handle)
        dest.writeString(fullName)
        dest.writeString(email)
        dest.writeString(password)
        dest.writeString(oldPassword)
        dest.writeString(invitationCode)
        dest.writeString(bio)
        dest.writeString(subtitle)
        dest.writeString(website)
        dest.writeString(categoryName)
        dest.writeStringList(tags)
        dest.writeString(locationString)
        // A null list writes a single 0, and a list of two links writes 1, 2 followed by the two
        // links' own parcel data.
        if(links == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(links.size)
            links.forEach { it.writeToParcel(dest, flags) }
        }

        // writeStringList records its own null and size, so this field needs no separate presence
        // flag.
        dest.writeStringList(favoriteProfiles)
        if(featuredContent == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(featuredContent.size)
            featuredContent.forEach { it.writeToParcel(dest, flags) }
        }
        if(avatar == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            avatar?.writeToParcel(dest,flags)
        }
        // This writes three states in at most two ints: null becomes 0, true becomes 1, 1, and
        // false becomes 1, 0.
        if(avatarSkipped == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (avatarSkipped) 1 else 0)
        }
        if(coverAssets == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(coverAssets.size)
            coverAssets.forEach { it.writeToParcel(dest, flags) }
        }
        // Each entry writes its key string and then the value's own parcel data, which is the
        // layout the CREATOR's extras loop expects.
        if(extras == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(extras.size)
            extras.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest,flags)
            }
        }
        dest.writeString(referrerHandle)
        if(fields == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(fields.size)
            // This writes the Kotlin constant name, not the JSON value, because the reader
            // restores entries with valueOf.
            fields.forEach { dest.writeString(it.name) }
        }
    }

    // The @Json names control how Moshi reads and writes these constants in JSON. The private
    // value duplicates those names, but no shown code reads it.
    enum class ProfileField(private val value: String) {
        @Json(name = "handle")
        handle("handle"),
        @Json(name = "email")
        email("email"),
        @Json(name = "password")
        password("password"),
        @Json(name = "full_name")
        fullName("full_name"),
        @Json(name = "website")
        website("website"),
        @Json(name = "subtitle")
        subtitle("subtitle"),
        @Json(name = "category_name")
        categoryName("category_name"),
        @Json(name = "location_string")
        locationString("location_string"),
        @Json(name = "extras")
        extras("extras"),
        @Json(name = "links")
        links("links"),
        @Json(name = "featured_content")
        featuredContent("featured_content"),
        @Json(name = "favorite_profiles")
        favoriteProfiles("favorite_profiles"),
        @Json(name = "bio")
        bio("bio"),
        @Json(name = "avatar")
        avatar("avatar"),
        @Json(name = "cover_assets")
        coverAssets("cover_assets"),
        @Json(name = "referrer_handle")
        referrerHandle("referrer_handle"),
        @Json(name = "*")
        star("*")
    }
}
