/*
 * Converts CheckNFTPurchaseResponsePublic to and from a JSON object with snake_case keys. fromJson
 * matches each key by index against a fixed name table and hands its value to one of four shared
 * nullable adapters, and toJson writes the same eight keys in table order. Every property is
 * optional, so a missing or null key leaves that property null and the object is still built.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class CheckNFTPurchaseResponsePublicJsonAdapter(moshi: Moshi) : JsonAdapter<CheckNFTPurchaseResponsePublic>() {
    /**
     * A name's position in this table is the index selectName returns, so this order must match
     * the when branches in fromJson. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valid", "supplements", "error_code", "error_msg", "nft_uuid", "prereqs_unlocked", "unmet_post_uuids_unsupplemented", "unmet_folder_uuids_unsupplemented")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java, emptySet(),
            "valid")

    private val nullableSupplementsPublicAdapter: JsonAdapter<SupplementsPublic?> = moshi.adapter(SupplementsPublic::class.java,
            emptySet(), "supplements")

    /**
     * One string adapter serves error_code, error_msg and nft_uuid, just as the Boolean adapter
     * above serves both valid and prereqs_unlocked.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorCode")

    /**
     * It is built from a parameterized List<String> type so Moshi can resolve the element adapter,
     * and both unmet_*_unsupplemented lists share it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
            "unmetPostUuidsUnsupplemented")

    override fun fromJson(reader: JsonReader): CheckNFTPurchaseResponsePublic {
        reader.beginObject()
        var valid: Boolean? = null
        var supplements: SupplementsPublic? = null
        var errorCode: String? = null
        var errorMsg: String? = null
        var nftUUID: String? = null
        var prereqsUnlocked: Boolean? = null
        var unmetPostUuidsUnsupplemented: List<String>? = null
        var unmetFolderUuidsUnsupplemented: List<String>? = null
        while (reader.hasNext()) {
            // selectName consumes a known key and returns its index, but returns -1 without
            // consuming an unknown key, which is why that branch skips the name and then its
            // value. A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> valid = nullableBooleanAdapter.fromJson(reader)
                1 -> supplements = nullableSupplementsPublicAdapter.fromJson(reader)
                2 -> errorCode = nullableStringAdapter.fromJson(reader)
                3 -> errorMsg = nullableStringAdapter.fromJson(reader)
                4 -> nftUUID = nullableStringAdapter.fromJson(reader)
                5 -> prereqsUnlocked = nullableBooleanAdapter.fromJson(reader)
                6 -> unmetPostUuidsUnsupplemented = nullableListOfStringAdapter.fromJson(
                        reader)
                7 -> unmetFolderUuidsUnsupplemented = nullableListOfStringAdapter.fromJson(
                        reader)
            }
        }
        reader.endObject()
        // No property is checked here, so a response of {} yields an object whose eight properties
        // are all null.
        return CheckNFTPurchaseResponsePublic(valid = valid, supplements = supplements,
                errorCode = errorCode, errorMsg = errorMsg, nftUUID = nftUUID,
                prereqsUnlocked = prereqsUnlocked,
                unmetPostUuidsUnsupplemented = unmetPostUuidsUnsupplemented,
                unmetFolderUuidsUnsupplemented = unmetFolderUuidsUnsupplemented)
    }

    override fun toJson(writer: JsonWriter, value: CheckNFTPurchaseResponsePublic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight names are written even when a value is null, and whether a null entry stays in
        // the output depends on the writer's serializeNulls setting.
        writer.name("valid")
        nullableBooleanAdapter.toJson(writer, value.valid)
        writer.name("supplements")
        nullableSupplementsPublicAdapter.toJson(writer, value.supplements)
        writer.name("error_code")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("error_msg")
        nullableStringAdapter.toJson(writer, value.errorMsg)
        writer.name("nft_uuid")
        nullableStringAdapter.toJson(writer, value.nftUUID)
        writer.name("prereqs_unlocked")
        nullableBooleanAdapter.toJson(writer, value.prereqsUnlocked)
        writer.name("unmet_post_uuids_unsupplemented")
        nullableListOfStringAdapter.toJson(writer, value.unmetPostUuidsUnsupplemented)
        writer.name("unmet_folder_uuids_unsupplemented")
        nullableListOfStringAdapter.toJson(writer, value.unmetFolderUuidsUnsupplemented)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckNFTPurchaseResponsePublic)"
}
