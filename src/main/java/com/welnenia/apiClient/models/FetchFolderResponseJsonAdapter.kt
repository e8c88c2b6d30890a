/*
 * Converts FetchFolderResponse to and from JSON with Moshi, mapping the single "objects" key to
 * supplementsPublic. It does this through a nested adapter taken from the Moshi instance at
 * construction. fromJson walks the object once, keeps the last "objects" value it sees and ignores
 * any other key. toJson writes the "objects" name and hands its value, null included, to the same
 * nested adapter.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FetchFolderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchFolderResponse>() {
    /**
     * selectName returns index 0 for "objects" and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objects")

    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> =
        moshi.adapter(
            SupplementsPublic::class.java, emptySet(), "supplementsPublic"
        )

    override fun fromJson(reader: JsonReader): FetchFolderResponse {
        var supplementsPublic: SupplementsPublic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null leaves
                // the field null.
                0 -> supplementsPublic = nullableSupplementsPublicAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value of an unknown key must be skipped so the reader
                    // lands on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        // A missing "objects" key is not an error: {} simply yields a response holding null.
        return FetchFolderResponse(
            supplementsPublic = supplementsPublic
        )
    }

    override fun toJson(
        writer: JsonWriter, value_: FetchFolderResponse?
    ) {
        if (value_ == null) {
            // A null top-level value is refused here; Moshi's nullSafe wrapper is the way to
            // accept it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objects")
        nullableSupplementsPublicAdapter.toJson(writer, value_.supplementsPublic)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FetchFolderResponse" + ")"
    }
}
