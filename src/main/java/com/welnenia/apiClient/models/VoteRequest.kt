/*
 * Holds a vote-style request made of an operation, a target entity type and a target UUID. Every
 * field is nullable and defaults to null, and the JSON uses the short keys op, tt and tu. In a
 * Parcel the two enums are written by constant name after a presence flag, and the UUID as a plain
 * nullable string. For every Operation constant the @Json name equals the constant name, so JSON
 * and parcels carry the same text, for example "view005".
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.EntityType
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class VoteRequest(
    @Json(name = "op")
    val op: Operation? = null,

    @Json(name = "tt")
    val targetType: EntityType? = null,

    @Json(name = "tu")
    val targetUuid: String? = null
)  : Serializable, Parcelable {
    companion object {
        /**
         * Changing this value breaks reading of Java-serialized instances written with the old
         * value.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR: Parcelable.Creator<VoteRequest> = ParcelCreator()
    }

    enum class Operation(private val value: String) {
        @Json(name = "like")
        like("like"),

        @Json(name = "unlike")
        unlike("unlike"),

        @Json(name = "view")
        view("view"),

        @Json(name = "flag")
        flag("flag"),

        @Json(name = "unflag")
        unflag("unflag"),

        @Json(name = "read")
        read("read"),

        @Json(name = "view005")
        view005("view005"),

        @Json(name = "view015")
        view015("view015"),

        @Json(name = "view060")
        view060("view060");
    }
    class ParcelCreator : Parcelable.Creator<VoteRequest> {
        override fun createFromParcel(parcel: Parcel): VoteRequest = with(parcel) {
            VoteRequest(
                op = if (readInt() == 0) null else Operation.valueOf(readString()!!),
                targetType = if (readInt() == 0) null else EntityType.valueOf(readString()!!),
                targetUuid = readString(),
            )
        }

        override fun newArray(size: Int): Array<VoteRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (op == null) writeInt(0) else {
            writeInt(1)
            // Writing name instead of ordinal means reordering constants keeps old parcels
            // readable, but renaming them does not.
            writeString(op.name)
        }
        if (targetType == null) writeInt(0) else {
            writeInt(1)
            writeString(targetType.name)
        }
        writeString(targetUuid)
    }
}
