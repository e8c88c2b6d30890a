/*
 * Converts UniversalQueryInput to and from a JSON object with the keys post_uuids, profile_uuids,
 * folder_uuids and nft_uuids, each a nullable list of strings handled by one shared list adapter.
 * fromJson accepts the keys in any order, skips unknown ones, and records in a bit mask which of
 * the four keys appeared. When all four appear it calls the normal constructor. Otherwise it
 * calls, through reflection, the Kotlin constructor that takes a mask and a
 * DefaultConstructorMarker, so the missing properties get their declared defaults. That
 * constructor is looked up once and cached in a volatile field.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class UniversalQueryInputJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UniversalQueryInput>() {

    /**
     * The index of each name here is what selectName returns, so the order must match the when
     * branches 0 to 3 in fromJson; any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("post_uuids",
        "profile_uuids", "folder_uuids", "nft_uuids")

    /**
     * One adapter instance serves all four keys, because every property has the same List<String>?
     * type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "postUUIDs")

    /**
     * Volatile so a constructor cached by one thread is seen by others. Two threads may both look
     * it up, and the later write only replaces an equal Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UniversalQueryInput>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UniversalQueryInput").append(')')
        }

    override fun fromJson(reader: JsonReader): UniversalQueryInput {
        var postUUIDs: List<String>? = null
        var profileUUIDs: List<String>? = null
        var folderUUIDs: List<String>? = null
        var nftUUIDs: List<String>? = null
        // All 32 bits start set. Each key read clears its own bit: bit 0 for post_uuids, 1 for
        // profile_uuids, 2 for folder_uuids, 3 for nft_uuids. An explicit JSON null still clears
        // the bit, so null and absent are told apart.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped by name and value, so extra server fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    postUUIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    profileUUIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    folderUUIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    nftUUIDs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
            }
        }
        reader.endObject()
        // All four keys seen clears bits 0 to 3, leaving 0xfffffff0. With only post_uuids present
        // the mask is 0xfffffffe (-2). That takes the else branch, where set bits 1 to 3 tell the
        // constructor to use defaults for the other three lists.
        return if (mask0 == 0xfffffff0.toInt()) {
            UniversalQueryInput(postUUIDs,
                profileUUIDs, folderUUIDs, nftUUIDs)
        } else {
            // The signature must match the default-argument constructor exactly: four List
            // parameters, the int mask and the marker. A change to UniversalQueryInput's
            // properties changes it.
            val localConstructor: Constructor<UniversalQueryInput> = this.constructorRef ?:
                UniversalQueryInput::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            localConstructor.newInstance(postUUIDs, profileUUIDs, folderUUIDs,
                nftUUIDs, mask0, null)
        }
    }

    /**
     * Null input throws instead of writing JSON null; callers that need nulls must use nullSafe().
     * The four keys are written in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value: UniversalQueryInput?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        } else {
            writer.beginObject()
            writer.name("post_uuids")
            nullableListOfStringAdapter.toJson(writer, value.postUUIDs)
            writer.name("profile_uuids")
            nullableListOfStringAdapter.toJson(writer, value.profileUUIDs)
            writer.name("folder_uuids")
            nullableListOfStringAdapter.toJson(writer, value.folderUUIDs)
            writer.name("nft_uuids")
            nullableListOfStringAdapter.toJson(writer, value.nftUUIDs)
            writer.endObject()
        }
    }
}
