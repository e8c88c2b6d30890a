/*
 * Holds one ledger entry with its time, amount, currency and optional links, read from JSON by
 * Moshi and parcelled by hand. writeToParcel and createFromParcel walk the eight fields in the
 * same order, so any change to one must be matched in the other.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import app.domain.LedgerEntryType
import app.domain.PaymentCurrencyType
import java.io.Serializable
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionPublic(
	@Json(name = "time")
	val time: OffsetDateTime,
	@Json(name = "amount")
	val amount: Long,
	@Json(name = "currency")
	val currency: PaymentCurrencyType,
	@Json(name = "type")
	val type: LedgerEntryType?,
	@Json(name = "transacted_with")
	val transactedWith: String?,
	@Json(name = "nft_uuid")
	val nftUUID: String?,
	@Json(name = "payout_uuid")
	val payoutUUID: String?,
	@Json(name = "manual_balance_correction_uuid")
	val manualBalanceCorrectionUUID: String?
) : Serializable, Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		// The timestamp goes through Java serialization, so reading it back needs the cast to
		// OffsetDateTime.
		out.writeSerializable(time)
		out.writeLong(amount)
		// Enums are written by constant name, and valueOf on the read side throws
		// IllegalArgumentException for any name it does not know.
		out.writeString(currency.name)
		if (type == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeString(type.name)
		}
		// writeString records null itself, so these four nullable strings need no separate marker,
		// unlike type.
		out.writeString(transactedWith)
		out.writeString(nftUUID)
		out.writeString(payoutUUID)
		out.writeString(manualBalanceCorrectionUUID)
	}

	companion object {
		@Suppress("unused")
		private const val serialVersionUID: Long = 123L
		@JvmField
		val CREATOR = object : Parcelable.Creator<TransactionPublic> {
			override fun createFromParcel(source: Parcel): TransactionPublic {
				return TransactionPublic(
					source.readSerializable() as OffsetDateTime,
					source.readLong(),
					PaymentCurrencyType.valueOf(source.readString()!!),
					if (source.readInt() == 0) { null } else {
						LedgerEntryType.valueOf(source.readString()!!)
					},
					source.readString(),
					source.readString(),
					source.readString(),
					source.readString()
				)
			}

			override fun newArray(size: Int): Array<TransactionPublic?> = arrayOfNulls(size)
		}
	}
}
