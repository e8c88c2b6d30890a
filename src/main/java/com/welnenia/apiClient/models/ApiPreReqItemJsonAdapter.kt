/*
 * Decodes and encodes ApiPreReqItem JSON for Moshi. All three properties are nullable with
 * defaults, so fromJson clears a bit in mask0 for each key it sees. It then calls the primary
 * constructor when all three keys appeared, and otherwise the synthetic defaults constructor,
 * which it looks up by reflection once and keeps in constructorRef.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

//noinspection PlatformExtensions
class ApiPreReqItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiPreReqItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folder", "post", "any_nft")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "folder")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null decodes to null rather than
     * failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "anyNft")

    @Volatile
    private var constructorRef: Constructor<ApiPreReqItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiPreReqItem)"

    override fun fromJson(reader: JsonReader): ApiPreReqItem {
        var folder: String? = null
        var post: String? = null
        var anyNft: Boolean? = null
        // Bits 0, 1 and 2 track folder, post and any_nft; a cleared bit means the key was present,
        // even if its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    folder = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    post = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    anyNft = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    // Keys other than these three are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. For example, JSON holding only folder
        // gives 0xfffffffe and takes the reflective path, where post and anyNft get their
        // defaults.
        val result: ApiPreReqItem = if (mask0 == 0xfffffff8.toInt()) {
            ApiPreReqItem(
                folder = folder,
                post = post,
                anyNft = anyNft
            )
        } else {
            val localConstructor: Constructor<ApiPreReqItem> = this.constructorRef ?:
            ApiPreReqItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also<Constructor<ApiPreReqItem>>(
                    { this.constructorRef = it }
                )
            // mask0 tells the synthetic constructor which parameters to default, and the final
            // null fills its marker parameter.
            localConstructor.newInstance(
                folder,
                post,
                anyNft,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ApiPreReqItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folder")
        nullableStringAdapter.toJson(writer, value_.folder)
        writer.name("post")
        nullableStringAdapter.toJson(writer, value_.post)
        writer.name("any_nft")
        nullableBooleanAdapter.toJson(writer, value_.anyNft)
        writer.endObject()
    }
}
