/*
 * Holds the input for a lottery and lets it travel both as JSON, through the Moshi adapter
 * requested by @JsonClass, and as an Android Parcel. writeToParcel and
 * LotteryInputCreator.createFromParcel form a pair, and the creator reads fields in exactly the
 * order they were written, so a change to one must be mirrored in the other. Nested FolderInput
 * and CreatePostCommand values are written by their own writeToParcel and read back through their
 * CREATOR objects.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.notGenerated.CreatePostCommand
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.domain.CustomizationKind
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class LotteryInput(
    val uuid: String,
    @Json(name = "bound_folder_uuid")
    val bound_folder_uuid: String? = null,
    @Json(name = "bound_folder")
    val boundFolder: FolderInput? = null,
    @Json(name = "kind")
    val kind: CustomizationKind,
    @Json(name = "sale_start_scheduled_time")
    val saleStartScheduledTime: OffsetDateTime,
    @Json(name = "sale_end_scheduled_time")
    val saleEndScheduledTime: OffsetDateTime,
    @Json(name = "big_reveal_scheduled_time")
    val bigRevealScheduledTime: OffsetDateTime,
    @Json(name = "wildcard")
    val wildcard: CreatePostCommand,
    @Json(name = "prizes")
    val prizes: List<CreatePostCommand>,
): Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(bound_folder_uuid)

        // A leading 0 or 1 records whether a FolderInput follows, because the reader must know
        // this before reading any of its fields.
        if (boundFolder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            boundFolder.writeToParcel(parcel, flags)
        }

        // The enum is stored by name, and createFromParcel rebuilds it with valueOf, which throws
        // if that name is no longer a constant.
        parcel.writeString(kind.name)
        parcel.writeSerializable(saleStartScheduledTime)
        parcel.writeSerializable(saleEndScheduledTime)
        parcel.writeSerializable(bigRevealScheduledTime)
        wildcard.writeToParcel(parcel, flags)

        // The count comes first so the reader knows how many commands to read; an empty list
        // writes only 0.
        parcel.writeInt(prizes.size)
        for (prize in prizes) {
            prize.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LotteryInputCreator()

        private const val serialVersionUID: Long = 123
    }

    class LotteryInputCreator: Parcelable.Creator<LotteryInput> {
        override fun createFromParcel(parcel: Parcel): LotteryInput {
            // The !! throws if the parcel holds a null string at this position; writeToParcel
            // writes uuid from a non-null property.
            val uuid = parcel.readString()!!
            val boundFolderUuid = parcel.readString()
            val boundFolder = if (parcel.readInt() == 0) null else FolderInput.CREATOR.createFromParcel(
                parcel
            )
            val kind = CustomizationKind.valueOf(parcel.readString()!!)
            val saleStartScheduledTime = parcel.readSerializable() as OffsetDateTime
            val saleEndScheduledTime = parcel.readSerializable() as OffsetDateTime
            val bigRevealScheduledTime = parcel.readSerializable() as OffsetDateTime
            val wildcard = CreatePostCommand.CREATOR.createFromParcel(parcel)
            val prizeCount = parcel.readInt()
            val prizes = ArrayList<CreatePostCommand>(prizeCount)
            for (index in 0 until prizeCount) {
                prizes.add(CreatePostCommand.CREATOR.createFromParcel(parcel))
            }

            return LotteryInput(
                uuid = uuid,
                bound_folder_uuid = boundFolderUuid,
                boundFolder = boundFolder,
                kind = kind,
                saleStartScheduledTime = saleStartScheduledTime,
                saleEndScheduledTime = saleEndScheduledTime,
                bigRevealScheduledTime = bigRevealScheduledTime,
                wildcard = wildcard,
                prizes = prizes
            )
        }

        override fun newArray(size: Int): Array<LotteryInput?> {
            return arrayOfNulls(size)
        }
    }
}
