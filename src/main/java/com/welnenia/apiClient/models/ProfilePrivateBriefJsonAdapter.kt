/*
 * Converts ProfilePrivateBrief to and from a JSON object with the keys id, uuid, handle, email,
 * full_name and universe_name. The init block builds a name table and gets Int and String adapters
 * from the supplied Moshi. fromJson matches each key against that table by index and stores values
 * in nullable locals. It builds the object only after the whole JSON object is read, so key order
 * in the input does not matter. toJson writes the same six keys in a fixed order.
 */
package com.welnenia.apiClient.models

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ProfilePrivateBriefJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilePrivateBrief>() {

    // Private properties

    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>

    // Overrides

    override fun fromJson(reader: JsonReader): ProfilePrivateBrief {
        // Each local starts null so a key absent from the input can be told apart from one that
        // was read: null after the loop means the key never appeared.
        var id: Int? = null
        var uuid: String? = null
        var handle: String? = null
        var email: String? = null
        var fullName: String? = null
        var universeName: String? = null

        reader.beginObject()

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, from 0 to 5 in the order given
            // in init, or -1 for a name not in the table; for example, "full_name" gives 4.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws unexpectedNull at once rather
                    // than leaving the local null, because every property of the model is
                    // non-null.
                    id = intAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    uuid = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "uuid",
                        "uuid",
                        reader
                    )
                }
                2 -> {
                    handle = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "handle",
                        "handle",
                        reader
                    )
                }
                3 -> {
                    email = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "email",
                        "email",
                        reader
                    )
                }
                4 -> {
                    fullName = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "fullName",
                        "full_name",
                        reader
                    )
                }
                5 -> {
                    universeName = stringAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull(
                        "universeName",
                        "universe_name",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the next hasNext sees the following name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Any key never seen throws missingProperty, checked in argument order, so if both id and
        // email are absent the error names id.
        return ProfilePrivateBrief(
            id = id ?: throw missingProperty("id", "id", reader),
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            handle = handle ?: throw missingProperty("handle", "handle", reader),
            email = email ?: throw missingProperty("email", "email", reader),
            fullName = fullName ?: throw missingProperty("fullName", "full_name", reader),
            universeName = universeName ?: throw missingProperty("universeName", "universe_name",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfilePrivateBrief?) {
        // A null value throws NullPointerException with this message, so a nullable value must go
        // through a nullSafe() wrapper.
        Objects.requireNonNull(
            value,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value!!.id)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("handle")
        stringAdapter.toJson(writer, value.handle)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("universe_name")
        stringAdapter.toJson(writer, value.universeName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfilePrivateBrief)"
    }

    // Constructors

    init {
        // The order of these names fixes the indices that the when branches in fromJson match, so
        // changing this order requires renumbering those branches.
        options = JsonReader.Options.of(
            "id",
            "uuid",
            "handle",
            "email",
            "full_name",
            "universe_name"
        )

        val intClass = Int::class.java
        intAdapter = moshi.adapter(intClass, emptySet(), "id")

        var stringClass = String::class.java
        // One String adapter serves all five string properties, for both reading and writing.
        stringAdapter = moshi.adapter(stringClass, emptySet(), "uuid")
    }

}
