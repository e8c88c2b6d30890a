/*
 * Holds one page of listed NFTs plus the cursor for the next page, exposed through PagedResult,
 * and parcels itself so it can be passed between Android components. createFromParcel reads the
 * cursor, then a presence int with 0 meaning a null list, then a size and that many items through
 * ListedNftItem.CREATOR.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import core.ParcelListReader
import app.domain.PagedResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class ListedNftsResponse(
    @Json(name = "cursor") override val cursor: String? = null,
    @Json(name = "listed") override val items: List<ListedNftItem>?,
) : Serializable, Parcelable, PagedResult<ListedNftItem> {

    companion object {
        private const val serialVersionUID = 123L
        @JvmField
        val CREATOR = object: Creator<ListedNftsResponse> {
            override fun createFromParcel(parcel: Parcel) = ListedNftsResponse(
                cursor = parcel.readString(),
                items = if (parcel.readInt() == 0) null else {
                    // For an empty list the size is 0, so the loop body never runs and an empty
                    // list, not null, comes back.
                    val size = parcel.readInt()
                    val list = ArrayList<ListedNftItem>(size)
                    // the helper reads one item into the list and returns the next index
                    var index = 0
                    // The loop stops only on exact equality with size, so it depends on each call
                    // moving the index forward by exactly one.
                    while (index != size) {
                        index = ParcelListReader.readItem(ListedNftItem.CREATOR, parcel, list, index, 1)
                    }
                    list
                }
            )

            override fun newArray(size: Int): Array<ListedNftsResponse?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, v: Int) {
        out.run {
            writeString(cursor)
            items?.run {
                // The reader expects a 1 marker and the list size before the items, so the header
                // written here must match that layout. The returned iterator then walks the items
                // in order.
                val writer = ParcelListReader.writeListHeader(out, 1, this)
                while (writer.hasNext()) {
                    val next = writer.next()
                    next.writeToParcel(out, v)
                }
            } ?: run {
                // A null list is written as the single 0 marker, which createFromParcel maps back
                // to null.
                writeInt(0)
            }
        }
    }
}
