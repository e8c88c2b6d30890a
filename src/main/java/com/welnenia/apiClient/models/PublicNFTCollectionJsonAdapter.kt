/*
 * Converts PublicNFTCollection to and from JSON with Moshi. fromJson records in a bit mask whether
 * the defaulted cursor parameter was supplied. When cursor was read, it calls the normal
 * constructor. Otherwise it calls the Kotlin synthetic defaults constructor through reflection, so
 * the declared default for cursor applies. That reflected constructor is looked up once and then
 * cached in a volatile field.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class PublicNFTCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublicNFTCollection>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("cursor", "reposts")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cursor")

    private val nullableListOfPublicNFTRepostMiniAdapter: JsonAdapter<List<PublicNFTRepostMini>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PublicNFTRepostMini::class.java), emptySet(), "reposts")

    /**
     * The constructor is cached after the first lookup, and the volatile write makes it visible to
     * other threads. Two concurrent first calls can at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PublicNFTCollection>? = null

    override fun fromJson(reader: JsonReader): PublicNFTCollection {
        reader.beginObject()
        var cursor: String? = null
        var reposts: List<PublicNFTRepostMini>? = null
        // Bit 0 stands for cursor. It starts set (mask -1, 0xFFFFFFFF) and is cleared when cursor
        // is read, giving 0xFFFFFFFE. reposts has no default, so it takes no bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 ->
                    reposts = nullableListOfPublicNFTRepostMiniAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFFE only when cursor appeared, so every parameter has a read
        // value and the plain constructor is enough.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return PublicNFTCollection(
                cursor = cursor,
                reposts = reposts,
            )
        } else {
            // The parameter types are the two fields, the int mask and the marker type. A set bit
            // 0 in the passed mask, such as -1 when cursor was absent, makes the constructor use
            // the default for cursor.
            val constructorRef =
                this.constructorRef ?:
                PublicNFTCollection::class.java.getDeclaredConstructor(String::class.java,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return constructorRef.newInstance(
                cursor,
                reposts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PublicNFTCollection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, value.cursor)

        writer.name("reposts")
        nullableListOfPublicNFTRepostMiniAdapter.toJson(writer, value.reposts)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublicNFTCollection)"
    }
}
