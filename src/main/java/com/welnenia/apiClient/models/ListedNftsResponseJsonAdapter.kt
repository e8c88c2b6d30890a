/*
 * Converts ListedNftsResponse to and from JSON, reading the cursor and listed keys into locals and
 * then building the object. Because cursor has a default value in the data class, fromJson records
 * in a bitmask whether that key appeared. When it did not, fromJson calls the default-argument
 * constructor, found by reflection, so the Kotlin default applies. toJson always writes both keys.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ListedNftsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ListedNftsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cursor", "listed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cursor")

    /**
     * The parameterized List<ListedNftItem> type makes Moshi build a list adapter that hands each
     * element to the adapter registered for ListedNftItem.
     */
    private val nullableListOfListedNftItemAdapter: JsonAdapter<List<ListedNftItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ListedNftItem::class.java),
            emptySet(), "items")
    /**
     * Caches the reflected constructor. Volatile makes a stored value visible to other threads,
     * and a race only costs a second lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ListedNftsResponse>? = null

    override fun fromJson(reader: JsonReader): ListedNftsResponse? {
        var cursor: String? = null
        var items: List<ListedNftItem>? = null

        reader.beginObject()

        // Every bit starts set, which means every defaulted parameter takes its default. Reading
        // cursor clears bit 0, which turns -1 into -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // cursor
                0 -> {
                    cursor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x2
                    continue
                }

                1 -> {
                    items = nullableListOfListedNftItemAdapter.fromJson(reader)
                    continue
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // A mask of -2 means cursor was present, so the plain constructor is used. With no cursor
        // key the mask stays -1 and the reflective path runs; for example, {"listed":[]} takes
        // that path.
        return if (mask0 == -2) {
            ListedNftsResponse(cursor, items)
        } else {
            val localConstructor: Constructor<ListedNftsResponse> =
                this.constructorRef ?: ListedNftsResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the two parameters, the mask telling the constructor which
            // defaults to apply, and null for the marker parameter. With bit 0 set, the cursor
            // passed in is replaced by its default.
            localConstructor.newInstance(cursor, items, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ListedNftsResponse?) {
        // A null value throws with this message instead of being written as JSON null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        val ok = value!!

        writer.beginObject()
        writer.name("cursor")
        nullableStringAdapter.toJson(writer, ok.cursor)
        writer.name("listed")
        nullableListOfListedNftItemAdapter.toJson(writer, ok.items)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ListedNftsResponse)"
    }
}
