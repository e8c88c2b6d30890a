/*
 * Defines the input for NFT minting options: title, price and sale start time, plus optional
 * description, early access entries, gifts and a list of FieldName values. Moshi maps the
 * properties to JSON by the names in the annotations. For Parcel transport the class has its own
 * format, which writeToParcel and CREATOR.createFromParcel must keep in step. Nullable numbers and
 * lists are each written with a leading presence flag. Nested EarlyAccessInput and GiftInput items
 * are written and read through those types' own Parcelable code.
 */
package com.welnenia.apiClient.notGenerated

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.EarlyAccessInput
import com.welnenia.apiClient.models.GiftInput
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class NftMintingOptionsInput(
    @Json(name = "title")
    val title: String?,
    @Json(name = "price")
    val price: Long?,
    @Json(name = "sale_start_time")
    val saleStartTime: OffsetDateTime?,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "early_access")
    val earlyAccess: List<EarlyAccessInput>? = null,
    @Json(name = "gifts")
    val gifts: List<GiftInput>? = null,
    @Json(name = "fields")
    val fields: List<NftMintingOptionsInput.FieldName>? = null,
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order is title, price, saleStartTime, description, earlyAccess, gifts, fields, and
     * createFromParcel reads back in exactly this order. Strings need no flag because writeString
     * accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // For example, a price of 500 writes 1 and then the long 500, while a null price writes
        // only 0.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(price)
        }
        // OffsetDateTime goes in through Java serialization, and writeSerializable also handles a
        // null value.
        parcel.writeSerializable(saleStartTime)
        parcel.writeString(description)
        // Each nullable list is written as a presence flag, its size and then its items
        if (earlyAccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(earlyAccess.size)
            for (item in earlyAccess) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (gifts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gifts.size)
            for (item in gifts) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (fields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fields.size)
            for (field in fields) {
                // The Kotlin constant name is stored (for example "saleStartTime", not
                // "sale_start_time"), because the reader rebuilds the entry with valueOf.
                parcel.writeString(field.name)
            }
        }
    }

    enum class FieldName(
        private val value: String
        ) {

        @Json(name = "title")
        title("title"),

        @Json(name = "price")
        price("price"),

        @Json(name = "sale_start_time")
        saleStartTime("sale_start_time"),

        @Json(name = "description")
        description("description"),

        @Json(name = "early_access")
        earlyAccess("early_access"),

        @Json(name = "gifts")
        gifts("gifts"),

        @Json(name = "*")
        star("*")
    }

    companion object {
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR = object : Parcelable.Creator<NftMintingOptionsInput> {
            // Each flagged value reads an int first: 0 means null, and anything else means the
            // value or the list size follows. A wrong order or a missing flag on either side would
            // shift every later read.
            override fun createFromParcel(parcel: Parcel): NftMintingOptionsInput {
                return NftMintingOptionsInput(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readSerializable() as OffsetDateTime?,
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) null else parcel.readInt().let { count ->
                            ArrayList<EarlyAccessInput>(count).apply {
                                // EarlyAccessInput items are built through parcelize's
                                // parcelableCreator, while GiftInput items use their CREATOR
                                // directly. Both consume the bytes that the matching writeToParcel
                                // produced.
                                repeat(count) { add(parcelableCreator<EarlyAccessInput>().createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0) null else parcel.readInt().let { count ->
                            ArrayList<GiftInput>(count).apply {
                                repeat(count) { add(GiftInput.CREATOR.createFromParcel(parcel)) }
                            }
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0) null else parcel.readInt().let { count ->
                            ArrayList<FieldName>(count).apply {
                                repeat(count) { add(FieldName.valueOf(parcel.readString()!!)) }
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<NftMintingOptionsInput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
