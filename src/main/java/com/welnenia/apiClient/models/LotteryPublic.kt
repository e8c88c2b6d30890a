/*
 * Models a public lottery record that Moshi reads from JSON and that Android components can pass
 * to each other as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always be changed
 * together. Each nullable nested value is preceded by a 0/1 presence flag so the reader knows
 * whether to consume it.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime
import app.domain.CustomizationKind as LotteryKind
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LotteryPublic(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "big_reveal_scheduled_time")
    val bigRevealScheduledTime: OffsetDateTime?,
    @Json(name = "weights")
    val weights: List<PrizeWeightPublic>?,
    @Json(name = "kind")
    val kind: LotteryKind?,
    @Json(name = "wildcard_family_uuid")
    val wildcardFamilyUuid: String?,
): Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        // writeSerializable accepts null and readSerializable returns it as null, so this field
        // needs no presence flag.
        dest.writeSerializable(bigRevealScheduledTime)
        // A 0/1 flag marks whether the list follows, then its size and elements
        if (weights == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weights.size)
            for (weight in weights) {
                // Each PrizeWeightPublic writes itself here, and PrizeWeightPublic.CREATOR below
                // must consume exactly what it wrote, or every later field is misread.
                weight.writeToParcel(dest, flags)
            }
        }
        if (kind == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The kind is stored by its constant name, so LotteryKind.valueOf on the read side
            // depends on that name still existing.
            dest.writeString(kind.name)
        }
        dest.writeString(wildcardFamilyUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Java serialization version identifier; changing it makes previously serialized instances
         * fail to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR = object : Parcelable.Creator<LotteryPublic> {
            override fun createFromParcel(parcel: Parcel): LotteryPublic {
                // uuid is written as a non-null string, so the !! can only fail on a parcel that
                // writeToParcel above did not produce.
                return LotteryPublic(
                    uuid = parcel.readString()!!,
                    bigRevealScheduledTime = parcel.readSerializable() as OffsetDateTime?,
                    weights = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size is read before the elements, mirroring writeToParcel; for
                        // example, two weights arrive as flag 1, size 2, then two
                        // PrizeWeightPublic records.
                        val size = parcel.readInt()
                        val list = ArrayList<PrizeWeightPublic>(size)
                        repeat(size) {
                            list.add(PrizeWeightPublic.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    kind = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // LotteryKind constant.
                        LotteryKind.valueOf(parcel.readString()!!)
                    },
                    wildcardFamilyUuid = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<LotteryPublic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
