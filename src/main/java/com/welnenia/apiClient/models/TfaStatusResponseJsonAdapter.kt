/*
 * Reads and writes TfaStatusResponse as a JSON object with one required boolean key. fromJson
 * walks the object's names against a prebuilt options table, skips names it does not know, and
 * builds the model only after the object closes, while toJson writes the same single key back.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TfaStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TfaStatusResponse>() {
    /**
     * selectName returns an index into this list, so position 0 here must match the 0 branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("two_fa_enabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "twoFaEnabled"
    )

    override fun fromJson(reader: JsonReader): TfaStatusResponse {
        var twoFaEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value are skipped, so extra keys from
                    // the server never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws unexpectedNull here, and if the key repeats, the
                // last value wins.
                0 ->
                    twoFaEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoFaEnabled", "two_fa_enabled", reader)
            }
        }
        reader.endObject()

        // A missing key leaves the local null, and this throws missingProperty instead of
        // defaulting to false.
        return TfaStatusResponse(
            twoFaEnabled = twoFaEnabled ?: throw Util.missingProperty("twoFaEnabled", "two_fa_enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TfaStatusResponse?) {
        // A null top-level value is rejected, and wrapping the adapter with nullSafe() lets nulls
        // be written instead.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("two_fa_enabled")
        booleanAdapter.toJson(writer, value_.twoFaEnabled)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TfaStatusResponse)"
}
