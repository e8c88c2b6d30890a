/*
 * Reads and writes ChatPublic as a JSON object through Moshi, mapping eleven snake_case keys to
 * constructor arguments. fromJson walks the object once and matches each key by its index in
 * options. Each value goes to a per-type adapter, and every key from index 3 to 10 that appears
 * clears its bit in mask0. When all eight of those keys were seen it calls the plain constructor;
 * otherwise it builds ChatPublic through Kotlin's reflective defaults constructor, so absent keys
 * take their default values.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatPublicJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatPublic>() {
  /**
   * Key order fixes the index selectName returns, so the when branches and mask bits below must
   * stay in step with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "type", "peers",
      "last_read_seqid", "custom_title", "latest_message", "creator_uuid", "nifty_content_uuid",
      "cover_asset", "mute_mode", "active_peer_count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableListOfChatPeerPublicAdapter: JsonAdapter<List<ChatPeerPublic>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChatPeerPublic::class.java),
      emptySet(), "peers")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null yields null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lastReadSeqid")

  private val nullableChatMessagePublicAdapter: JsonAdapter<ChatMessagePublic?> =
      moshi.adapter(ChatMessagePublic::class.java, emptySet(), "latestMessage")

  private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(Asset::class.java,
      emptySet(), "coverAsset")

  /**
   * Lazily filled cache of the reflective constructor; Volatile publishes it across threads, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChatPublic>? = null

  override fun fromJson(reader: JsonReader): ChatPublic {
    // An absent key and an explicit null both leave these locals null; only mask0 tells them
    // apart, and only for indices 3 to 10.
    var uuid: String? = null
    var type: String? = null
    var peers: List<ChatPeerPublic>? = null
    var lastReadSeqid: Int? = null
    var customTitle: String? = null
    var latestMessage: ChatMessagePublic? = null
    var creatorUuid: String? = null
    var niftyContentUuid: String? = null
    var coverAsset: Asset? = null
    var muteMode: String? = null
    var activePeerCount: Int? = null
    // Each cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null uuid throws here, while a missing uuid key is reported later by
        // missingProperty.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> peers = nullableListOfChatPeerPublicAdapter.fromJson(reader)
        3 -> {
          lastReadSeqid = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          customTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          latestMessage = nullableChatMessagePublicAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          creatorUuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          niftyContentUuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          coverAsset = nullableAssetAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          muteMode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          activePeerCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff807 is -1 with bits 3 to 10 cleared. Example: an object with only uuid and
    // custom_title leaves mask0 at 0xffffffef, so the reflective branch runs and bits 3 and 5 to
    // 10 select defaults.
    if (mask0 == 0xfffff807.toInt()) {
      return ChatPublic(
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          type = type,
          peers = peers,
          lastReadSeqid = lastReadSeqid,
          customTitle = customTitle,
          latestMessage = latestMessage,
          creatorUuid = creatorUuid,
          niftyContentUuid = niftyContentUuid,
          coverAsset = coverAsset,
          muteMode = muteMode,
          activePeerCount = activePeerCount
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter types mirror the primary constructor, followed by the int mask and the
        // DefaultConstructorMarker that Kotlin adds for default arguments, so they must change
        // whenever ChatPublic's properties do.
        localConstructor = ChatPublic::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, Int::class.javaObjectType,
            String::class.java, ChatMessagePublic::class.java, String::class.java,
            String::class.java, Asset::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The nulls passed for absent keys are ignored, because their set bits in mask0 make the
      // constructor use the defaults.
      return localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          type,
          peers,
          lastReadSeqid,
          customTitle,
          latestMessage,
          creatorUuid,
          niftyContentUuid,
          coverAsset,
          muteMode,
          activePeerCount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChatPublic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, and null values are passed to the writer too.
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("peers")
    nullableListOfChatPeerPublicAdapter.toJson(writer, value_.peers)
    writer.name("last_read_seqid")
    nullableIntAdapter.toJson(writer, value_.lastReadSeqid)
    writer.name("custom_title")
    nullableStringAdapter.toJson(writer, value_.customTitle)
    writer.name("latest_message")
    nullableChatMessagePublicAdapter.toJson(writer, value_.latestMessage)
    writer.name("creator_uuid")
    nullableStringAdapter.toJson(writer, value_.creatorUuid)
    writer.name("nifty_content_uuid")
    nullableStringAdapter.toJson(writer, value_.niftyContentUuid)
    writer.name("cover_asset")
    nullableAssetAdapter.toJson(writer, value_.coverAsset)
    writer.name("mute_mode")
    nullableStringAdapter.toJson(writer, value_.muteMode)
    writer.name("active_peer_count")
    nullableIntAdapter.toJson(writer, value_.activePeerCount)
    writer.endObject()
  }

  /**
   * A capacity of 35 holds the 32-character result without regrowing.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChatPublic").append(')')
    }
}
