/*
 * Reads and writes UniversalResponse as a JSON object with the keys items, refs and objects.
 * Nested values go to adapters Moshi provides for List<String>, Refs and SupplementsPublic.
 * fromJson takes keys in any order and skips unknown ones. Any missing key stays null, and since
 * none of the three constructor parameters has a default, the constructor is called directly with
 * no presence mask. toJson writes the same three keys in a fixed order.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UniversalResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UniversalResponse>() {

    /**
     * Index 2, "objects", feeds the supplementsPublic property. This name and the one written in
     * toJson must stay identical.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "refs",
        "objects")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "items")

    /**
     * These adapters are resolved once, when this adapter is built, from whatever Moshi has for
     * Refs and SupplementsPublic. Parsing of those nested objects follows their own adapters.
     */
    private val nullableRefsAdapter: JsonAdapter<Refs?> = moshi.adapter(Refs::class.java,
        emptySet(), "refs")

    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> =
        moshi.adapter(SupplementsPublic::class.java, emptySet(), "supplementsPublic")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UniversalResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): UniversalResponse {
        var items: List<String>? = null
        var refs: Refs? = null
        var supplementsPublic: SupplementsPublic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, because each branch
            // simply reassigns its local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here leaves items null, the same result as an absent key.
                0 -> items = nullableListOfStringAdapter.fromJson(reader)
                1 -> refs = nullableRefsAdapter.fromJson(reader)
                2 -> supplementsPublic = nullableSupplementsPublicAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UniversalResponse(items,
            refs, supplementsPublic)
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: UniversalResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        } else {
            writer.beginObject()
            writer.name("items")
            nullableListOfStringAdapter.toJson(writer, value.items)
            writer.name("refs")
            nullableRefsAdapter.toJson(writer, value.refs)
            // The JSON key is "objects" even though the property is supplementsPublic.
            writer.name("objects")
            nullableSupplementsPublicAdapter.toJson(writer, value.supplementsPublic)
            writer.endObject()
        }
    }
}
