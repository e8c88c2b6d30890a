/*
 * Carries a transaction list plus supplements from a JSON response, read by a Moshi-generated
 * adapter, and flattens it into an Android Parcel and back. The parcel holds no field names, so
 * writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionListResponsePublic(
	@Json(name = "transactions")
	val transactions: List<TransactionPublic>?,
	@Json(name = "supplements")
	val supplements: SupplementsPublic?
) : Serializable, Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(out: Parcel, flags: Int) {
		// Each nullable field gets an int marker first: 0 means null and 1 means a value follows.
		if (transactions == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Size followed by the elements, without a per-element null marker
			out.writeInt(transactions.size)
			for (transaction in transactions) {
				// Elements are written inline with no separators, so the reader must call
				// TransactionPublic.CREATOR exactly size times to stay aligned.
				transaction.writeToParcel(out, flags)
			}
		}
		if (supplements == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			supplements.writeToParcel(out, flags)
		}
	}

	companion object {
		@Suppress("unused")
		private const val serialVersionUID: Long = 123L
		@JvmField
		val CREATOR = object : Parcelable.Creator<TransactionListResponsePublic> {
			override fun createFromParcel(source: Parcel): TransactionListResponsePublic {
				return TransactionListResponsePublic(
					if (source.readInt() == 0) { null } else {
						val size = source.readInt()
						val list = ArrayList<TransactionPublic>(size)
						repeat(size) {
							list.add(TransactionPublic.CREATOR.createFromParcel(source))
						}
						list
					},
					if (source.readInt() == 0) { null } else {
						// Mirrors supplements.writeToParcel and must be read after the whole
						// transaction list, because that is where it was written.
						parcelableCreator<SupplementsPublic>().createFromParcel(source)
					}
				)
			}

			override fun newArray(size: Int): Array<TransactionListResponsePublic?> = arrayOfNulls(size)
		}
	}
}
