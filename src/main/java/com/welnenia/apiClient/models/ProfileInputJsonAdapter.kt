/*
 * Converts ProfileInput objects to and from JSON objects with snake_case keys such as full_name
 * and avatar_skipped. Reading walks the object once. Each key is matched against a fixed options
 * table, and its value is decoded by a per-type delegate adapter built from the Moshi instance at
 * construction. A bitmask records which of the 22 properties appeared. When all of them appeared
 * the class constructor is called directly; otherwise a reflective constructor receives the mask
 * so that absent properties take their declared defaults. Writing emits all 22 keys in the same
 * order through the same delegates.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProfileInputJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfileInput>() {
  /**
   * Key order here defines the indices that selectName returns below, and index n corresponds to
   * bit n of the mask. Inserting or reordering a key therefore means renumbering both the when
   * branches and their bit constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "uuid", "handle", "full_name", "email", "password", "old_password", "invitation_code",
      "bio", "subtitle", "website", "category_name", "tags", "location_string", "links",
      "favorite_profiles", "featured_content", "avatar", "avatar_skipped", "cover_assets",
      "extras", "referrer_handle", "fields")

  /**
   * One String? delegate serves every string property; the last argument only names a property for
   * Moshi's error messages, so "uuid" here does not limit where it is used.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  /**
   * Shared by tags and favoriteProfiles, both of which are decoded as lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tags")

  private val nullableListOfProfileLinkAdapter: JsonAdapter<List<ProfileLink>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfileLink::class.java),
      emptySet(), "links")

  private val nullableListOfTargetAdapter: JsonAdapter<List<Target>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Target::class.java),
      emptySet(), "featuredContent")

  private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(Asset::class.java,
      emptySet(), "avatar")

  /**
   * The boxed Boolean type lets an explicit JSON null come through as null, where a primitive
   * boolean could not hold it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "avatarSkipped")

  private val nullableListOfAssetAdapter: JsonAdapter<List<Asset>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java),
      emptySet(), "coverAssets")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "extras")

  private val nullableListOfFieldsAdapter: JsonAdapter<List<ProfileInput.ProfileField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ProfileInput.ProfileField::class.java), emptySet(), "fields")

  @Volatile
  private var constructorRef: Constructor<ProfileInput>? = null

  /**
   * Fills 22 local variables in whatever order the keys arrive, then builds the ProfileInput by
   * one of two constructor paths chosen by the mask. A repeated key is decoded again and the later
   * value wins.
   */
  public override fun fromJson(reader: JsonReader): ProfileInput {
    // Each property read from JSON clears its bit; bits still set select the default argument.
    var mask0 = -1
    reader.beginObject()
    var uuid: String? = null
    var handle: String? = null
    var fullName: String? = null
    var email: String? = null
    var password: String? = null
    var oldPassword: String? = null
    var invitationCode: String? = null
    var bio: String? = null
    var subtitle: String? = null
    var website: String? = null
    var categoryName: String? = null
    var tags: List<String>? = null
    var locationString: String? = null
    var links: List<ProfileLink>? = null
    var favoriteProfiles: List<String>? = null
    var featuredContent: List<Target>? = null
    var avatar: Asset? = null
    var avatarSkipped: Boolean? = null
    var coverAssets: List<Asset>? = null
    var extras: Map<String, Any>? = null
    var referrerHandle: String? = null
    var fields: List<ProfileInput.ProfileField>? = null
    while (reader.hasNext()) {
      // selectName returns the index of a matching options key, or -1 for any other name, which is
      // skipped together with its value so that unknown fields do not stop parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          // Bit 0 belongs to index 0. For example, a body with only uuid and email clears bits 0
          // and 3, leaving mask0 = 0xfffffff6. An explicit JSON null also clears its bit, so that
          // property gets null rather than its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          handle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fullName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          oldPassword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          invitationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          bio = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          website = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          categoryName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          locationString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          links = nullableListOfProfileLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          favoriteProfiles = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          featuredContent = nullableListOfTargetAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          avatar = nullableAssetAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          avatarSkipped = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          coverAssets = nullableListOfAssetAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          extras = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          referrerHandle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          fields = nullableListOfFieldsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffc00000 is what remains once all 22 low bits are cleared, which means every key was
    // present, so no default is needed and the ordinary constructor is used.
    if (mask0 == 0xffc00000.toInt()) {
      return ProfileInput(
        uuid = uuid,
        handle = handle,
        fullName = fullName,
        email = email,
        password = password,
        oldPassword = oldPassword,
        invitationCode = invitationCode,
        bio = bio,
        subtitle = subtitle,
        website = website,
        categoryName = categoryName,
        tags = tags,
        locationString = locationString,
        links = links,
        favoriteProfiles = favoriteProfiles,
        featuredContent = featuredContent,
        avatar = avatar,
        avatarSkipped = avatarSkipped,
        coverAssets = coverAssets,
        extras = extras,
        referrerHandle = referrerHandle,
        fields = fields
      )
    }
    // The parameter types mirror the 22 properties in declaration order, followed by an int mask
    // and the marker type that Kotlin appends to constructors generated for default arguments. Any
    // change to ProfileInput's properties must be repeated here.
    val localConstructorRef = this.constructorRef ?:
        ProfileInput::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, List::class.java, String::class.java, List::class.java, List::class.java,
        List::class.java, Asset::class.java, Boolean::class.javaObjectType, List::class.java,
        Map::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also{
      this.constructorRef = it
    }
    // Passes the raw mask so that each bit still set makes the constructor substitute that
    // property's default, such as bit 1 for handle in the example above. The final null fills the
    // marker slot.
    return localConstructorRef.newInstance(
      uuid,
      handle,
      fullName,
      email,
      password,
      oldPassword,
      invitationCode,
      bio,
      subtitle,
      website,
      categoryName,
      tags,
      locationString,
      links,
      favoriteProfiles,
      featuredContent,
      avatar,
      avatarSkipped,
      coverAssets,
      extras,
      referrerHandle,
      fields,
      mask0,
      null
    )
  }

  /**
   * Writes every property, including null ones, in options order; whether null entries appear in
   * the output depends on the writer's serializeNulls setting. A null ProfileInput is rejected, so
   * callers that need one must wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ProfileInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("handle")
    nullableStringAdapter.toJson(writer, value_.handle)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("old_password")
    nullableStringAdapter.toJson(writer, value_.oldPassword)
    writer.name("invitation_code")
    nullableStringAdapter.toJson(writer, value_.invitationCode)
    writer.name("bio")
    nullableStringAdapter.toJson(writer, value_.bio)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("category_name")
    nullableStringAdapter.toJson(writer, value_.categoryName)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("location_string")
    nullableStringAdapter.toJson(writer, value_.locationString)
    writer.name("links")
    nullableListOfProfileLinkAdapter.toJson(writer, value_.links)
    writer.name("favorite_profiles")
    nullableListOfStringAdapter.toJson(writer, value_.favoriteProfiles)
    writer.name("featured_content")
    nullableListOfTargetAdapter.toJson(writer, value_.featuredContent)
    writer.name("avatar")
    nullableAssetAdapter.toJson(writer, value_.avatar)
    writer.name("avatar_skipped")
    nullableBooleanAdapter.toJson(writer, value_.avatarSkipped)
    writer.name("cover_assets")
    nullableListOfAssetAdapter.toJson(writer, value_.coverAssets)
    writer.name("extras")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.extras)
    writer.name("referrer_handle")
    nullableStringAdapter.toJson(writer, value_.referrerHandle)
    writer.name("fields")
    nullableListOfFieldsAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }

  /**
   * Fixed label that identifies the adapter, for example in debugging output.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(ProfileInput)"
}
