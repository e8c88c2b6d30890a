/*
 * Converts NftPurchasePublic to and from JSON through Moshi. fromJson walks the object once,
 * matching each key to an index in options and storing its value in a nullable local. Only after
 * endObject does it build the model, throwing if any of the seven fields was absent. toJson writes
 * all seven keys in a fixed order through per-type adapters taken from the Moshi instance at
 * construction. Keys the options do not list are skipped on read.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import app.domain.OperationStatus as OpState

import org.threeten.bp.OffsetDateTime

class NftPurchasePublicJsonAdapter(moshi: Moshi) : JsonAdapter<NftPurchasePublic>() {
   /**
    * The positions in this list are what the when branches in fromJson match: 0 is uuid through 6
    * is state. Reordering the list means renumbering those branches.
    */
   private val options = JsonReader.Options.of("uuid", "created_at", "nft_uuid", "creator_uuid", "buyer_uuid", "price", "state")
   /**
    * One String adapter serves all four string fields, both when reading and when writing.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
   private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "price")
   private val opStateAdapter: JsonAdapter<OpState> = moshi.adapter(OpState::class.java, emptySet(), "state")

   override fun fromJson(reader: JsonReader): NftPurchasePublic {
       var uuid: String? = null
       var createdAt: OffsetDateTime? = null
       var nftUUID: String? = null
       var creatorUUID: String? = null
       var buyerUUID: String? = null
       var price: Long? = null
       var state: OpState? = null

       reader.beginObject()
       while (reader.hasNext()) {
           // selectName gives the option index for a known key, or -1 for any other key. If a key
           // repeats, the later value overwrites the earlier one.
           when (reader.selectName(options)) {
               0 -> {
                   // An explicit JSON null fails at once with unexpectedNull. A key that never
                   // appears is caught separately when the object is built.
                   uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
               }
               1 -> {
                   createdAt =
                       offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
               }
               2 -> {
                   nftUUID =
                       stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nftUUID", "nft_uuid", reader)
               }
               3 -> {
                   creatorUUID =
                       stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorUUID", "creator_uuid", reader)
               }
               4 -> {
                   buyerUUID =
                       stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerUUID", "buyer_uuid", reader)
               }
               5 -> {
                   price = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
               }
               6 -> {
                   state = opStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
               }
               -1 -> {
                   // An unknown key loses both its name and its value. For example, in
                   // {"uuid":"a","extra":1,...} the "extra" entry is dropped and reading continues
                   // with the next key.
                   reader.skipName()
                   reader.skipValue()
               }
           }
       }
       reader.endObject()
       // missingProperty fires for any field whose key never appeared. For example, an object
       // lacking "price" is read to its end and then fails here.
       return NftPurchasePublic(
           uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
           createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
           nftUUID = nftUUID ?: throw Util.missingProperty("nftUUID", "nft_uuid", reader),
           creatorUUID = creatorUUID ?: throw Util.missingProperty("creatorUUID", "creator_uuid", reader),
           buyerUUID = buyerUUID ?: throw Util.missingProperty("buyerUUID", "buyer_uuid", reader),
           price = price ?: throw Util.missingProperty("price", "price", reader),
           state = state ?: throw Util.missingProperty("state", "state", reader)
       )
   }

   override fun toJson(writer: JsonWriter, value: NftPurchasePublic?) {
       // A null value is rejected here rather than written. Callers needing null output wrap the
       // adapter with nullSafe().
       val it = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
       writer.beginObject()
       writer.name("uuid")
       stringAdapter.toJson(writer, it.uuid)
       writer.name("created_at")
       offsetDateTimeAdapter.toJson(writer, it.createdAt)
       writer.name("nft_uuid")
       stringAdapter.toJson(writer, it.nftUUID)
       writer.name("creator_uuid")
       stringAdapter.toJson(writer, it.creatorUUID)
       writer.name("buyer_uuid")
       stringAdapter.toJson(writer, it.buyerUUID)
       writer.name("price")
       longAdapter.toJson(writer, it.price)
       writer.name("state")
       opStateAdapter.toJson(writer, it.state)
       writer.endObject()
   }

   override fun toString(): String = "GeneratedJsonAdapter(NftPurchasePublic)"
}
