/*
 * Converts HeldNftsResponse to and from JSON, with "held" mapped to items. cursor has a Kotlin
 * default, so fromJson records in a bit mask whether the key was seen. When it was, the primary
 * constructor is called. When it was not, the synthetic default-arguments constructor is found by
 * reflection, cached, and given the mask so that the default applies. toJson writes both keys
 * every time.
 */
package com.welnenia.apiClient.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeldNftsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeldNftsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("cursor", "held")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cursor")

    private val nullableListOfHeldNftItemAdapter: JsonAdapter<List<HeldNftItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HeldNftItem::class.java
            ),
            emptySet(),
            "items"
        )

    /**
     * Volatile makes a cached constructor visible to other threads; threads that race here each
     * look up the same constructor, so the outcome is the same.
     */
    @Volatile
    private var constructorRef: Constructor<HeldNftsResponse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(HeldNftsResponse)"

    override fun fromJson(reader: JsonReader): HeldNftsResponse {
        var cursor: String? = null
        var items: List<HeldNftItem>? = null
        // Each set bit marks a parameter whose default should be used; all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 gives -2, which is 1.inv(), so the check below passes exactly
                    // when cursor was read, even if its value was null.
                    mask0 = mask0 and 1.inv()
                }
                // items has no default, so it is not tracked in the mask.
                1 -> items = nullableListOfHeldNftItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Cursor was present: the primary constructor can be used directly.
        if (mask0 == 1.inv()) {
            return HeldNftsResponse(
                cursor = cursor,
                items = items,
            )
        }

        // Otherwise use the synthetic constructor so the default value applies.
        val localConstructor: Constructor<HeldNftsResponse> = this.constructorRef
            ?: HeldNftsResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }

        // With mask -1, bit 0 stays set and the constructor substitutes cursor's default null; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(cursor, items, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HeldNftsResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("cursor")

        nullableStringAdapter.toJson(writer, value_.cursor)

        writer.name("held")

        nullableListOfHeldNftItemAdapter.toJson(writer, value_.items)

        writer.endObject()
    }
}
