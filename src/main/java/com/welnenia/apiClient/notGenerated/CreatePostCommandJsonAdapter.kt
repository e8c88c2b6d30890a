/*
 * Converts CreatePostCommand to and from JSON for Moshi. fromJson reads each known key by its
 * index into a nullable local and skips unknown keys. It then builds the object and throws when a
 * required key is missing or holds null. Because published has a default, a bitmask records
 * whether it was read. If it was, the ordinary constructor is called. If not, the Kotlin
 * default-argument constructor is looked up by reflection, cached and called with the mask so that
 * it supplies true. toJson writes every property in declaration order.
 */
package com.welnenia.apiClient.notGenerated

import com.welnenia.apiClient.models.Crop
import com.welnenia.apiClient.models.NftMintingOptions
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreatePostCommandJsonAdapter(moshi: Moshi) : JsonAdapter<CreatePostCommand>() {
  /**
   * Caches the reflective constructor. Volatile makes a value stored by one thread visible to
   * others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CreatePostCommand>? = null
  /**
   * The positions of these names are the indexes that fromJson's when matches on, so reordering
   * them changes which branch reads which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "description", "module", "featured",
      "gallery_span", "gallery_crop", "tags", "nft_minting_options", "folder_uuid", "published")
  /**
   * Shared by uuid and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")
  private val createModuleCommandAdapter: JsonAdapter<CreateModuleCommand> =
      moshi.adapter(CreateModuleCommand::class.java, emptySet(), "module")
  /**
   * Also reads and writes published.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "featured")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "gallerySpan")
  /**
   * These nullable adapters accept a JSON null for galleryCrop, nftMintingOptions and folderUUID
   * and store it as null.
   */
  private val nullableCropAdapter: JsonAdapter<Crop?> = moshi.adapter(Crop::class.java, emptySet(),
      "galleryCrop")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")
  private val nullableNftMintingOptionsAdapter: JsonAdapter<NftMintingOptions?> =
      moshi.adapter(NftMintingOptions::class.java, emptySet(), "nftMintingOptions")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "folderUUID")
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CreatePostCommand").append(')') }
  override fun fromJson(reader: JsonReader): CreatePostCommand {

    // Each local stays null until its key appears, which separates an explicit null from a missing
    // key. An explicit null throws unexpectedNull at once, while an absent key throws
    // missingProperty only after the object ends.
    var uuid: String? = null
    var description: String? = null
    var module: CreateModuleCommand? = null
    var featured: Boolean? = null
    var gallerySpan: Int? = null
    var galleryCrop: Crop? = null
    var tags: List<String>? = null
    var nftMintingOptions: NftMintingOptions? = null
    var folderUUID: String? = null
    // This false is never used. If the key is absent, the mask makes the default constructor put
    // true in its place.
    var published = false
    // Bit 9 is cleared once "published" was read; otherwise its default value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> module = createModuleCommandAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "module", "module", reader)
        3 -> featured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featured",
            "featured", reader)
        4 -> gallerySpan = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gallerySpan",
            "gallery_span", reader)
        5 -> {
          galleryCrop = nullableCropAdapter.fromJson(reader)
        }
        6 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        7 -> {
          nftMintingOptions = nullableNftMintingOptionsAdapter.fromJson(reader)
        }
        8 -> {
          folderUUID = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          published = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("published",
              "published", reader)
          // 0x200 is 1 shl 9, so clearing it turns -1 into -513.
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue so the unknown value is consumed and the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -513 is every bit set except bit 9, meaning published was read and every argument is a real
    // value. JSON without "published" leaves mask0 at -1 and takes the else branch.
    if (mask0 == -513) {
      return  CreatePostCommand(
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          module = module ?: throw Util.missingProperty("module", "module", reader),
          featured = featured ?: throw Util.missingProperty("featured", "featured", reader),
          gallerySpan = gallerySpan ?: throw Util.missingProperty("gallerySpan", "gallery_span",
              reader),
          galleryCrop = galleryCrop,
          tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
          nftMintingOptions = nftMintingOptions,
          folderUUID = folderUUID,
          published = published)
    } else {
      // Calls the synthetic constructor that fills in the default values
      val localConstructor: Constructor<CreatePostCommand> = this.constructorRef
          ?: CreatePostCommand::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, CreateModuleCommand::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Crop::class.java, List::class.java,
          NftMintingOptions::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the constructor so later calls skip getDeclaredConstructor.
          this.constructorRef = it }
      // The ten properties are passed in declaration order, followed by mask0 and null for the
      // marker parameter, matching the lookup above. Bit 9 is still set in mask0, so the
      // constructor substitutes true for published. Any change to the property list must be
      // mirrored in both the lookup and this call.
      return localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          module ?: throw Util.missingProperty("module", "module", reader),
          featured ?: throw Util.missingProperty("featured", "featured", reader),
          gallerySpan ?: throw Util.missingProperty("gallerySpan", "gallery_span", reader),
          galleryCrop,
          tags ?: throw Util.missingProperty("tags", "tags", reader),
          nftMintingOptions,
          folderUUID,
          published,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreatePostCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its value is null. Whether those nulls reach the output
    // depends on the JsonWriter's serializeNulls setting.
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)

    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("module")
    createModuleCommandAdapter.toJson(writer, value_.module)

    writer.name("featured")
    booleanAdapter.toJson(writer, value_.featured)

    writer.name("gallery_span")
    intAdapter.toJson(writer, value_.gallerySpan)

    writer.name("gallery_crop")
    nullableCropAdapter.toJson(writer, value_.galleryCrop)

    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)

    writer.name("nft_minting_options")
    nullableNftMintingOptionsAdapter.toJson(writer, value_.nftMintingOptions)

    writer.name("folder_uuid")
    nullableStringAdapter.toJson(writer, value_.folderUUID)
    // published is always written, so JSON produced here takes the -513 branch when read back.
    writer.name("published")
    booleanAdapter.toJson(writer, value_.published)
    writer.endObject()
  }
}
