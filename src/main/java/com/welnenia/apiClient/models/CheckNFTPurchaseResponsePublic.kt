/*
 * Holds validity flags, error details, supplements and two lists of unmet uuids, and supports Java
 * serialization and Android parceling. Each nullable Boolean and the supplements object are
 * parceled as a 0/1 presence int followed by the value. Strings and string lists rely on Parcel's
 * own null handling instead. CheckNFTPurchaseResponseCreator must read the fields back in exactly
 * the order writeToParcel writes them.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckNFTPurchaseResponsePublic (
	@Json(name = "valid") val valid: Boolean?,
	@Json(name = "supplements") val supplements: SupplementsPublic?,
	@Json(name = "error_code") val errorCode: String?,
	@Json(name = "error_msg") val errorMsg: String?,
	@Json(name = "nft_uuid") val nftUUID: String?,
	@Json(name = "prereqs_unlocked") val prereqsUnlocked: Boolean?,
	@Json(name = "unmet_post_uuids_unsupplemented") val unmetPostUuidsUnsupplemented: List<String>?,
	@Json(name = "unmet_folder_uuids_unsupplemented") val unmetFolderUuidsUnsupplemented: List<String>?,
) : Serializable, Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<CheckNFTPurchaseResponsePublic> =
			CheckNFTPurchaseResponseCreator()

		private const val serialVersionUID = 123L
	}

	class CheckNFTPurchaseResponseCreator : Parcelable.Creator<CheckNFTPurchaseResponsePublic> {
		/**
		 * A second int is read only when the presence flag is nonzero, so a true valid takes two
		 * ints, 1 then 1, and a null one takes a single 0.
		 */
		override fun createFromParcel(parcel : Parcel) : CheckNFTPurchaseResponsePublic =
			CheckNFTPurchaseResponsePublic(
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null
				else parcelableCreator<SupplementsPublic>().createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.createStringArrayList(),
				parcel.createStringArrayList()
			)

		override fun newArray(size : Int) : Array<CheckNFTPurchaseResponsePublic?> =
				arrayOfNulls(size)
	}

	override fun describeContents() : Int = 0

	override fun writeToParcel(out : Parcel, i : Int) {
	    if (this.valid == null) {
	        out.writeInt(0)
	    } else {
	        out.writeInt(1)
	        // The value int follows the flag only for a non-null Boolean, matching the conditional
	        // second read in createFromParcel.
	        out.writeInt(if (this.valid) 1 else 0)
	    }
	    if (this.supplements == null) {
	        out.writeInt(0)
	    } else {
	        out.writeInt(1)
	        this.supplements.writeToParcel(out, i)
	    }
	    out.writeString(this.errorCode)
	    out.writeString(this.errorMsg)
	    out.writeString(this.nftUUID)
	    if (this.prereqsUnlocked == null) {
	        out.writeInt(0)
	    } else {
	        out.writeInt(1)
	        out.writeInt(if (this.prereqsUnlocked) 1 else 0)
	    }
	    // writeStringList accepts null and createStringArrayList restores it as null, so these
	    // lists need no separate presence flag.
	    out.writeStringList(this.unmetPostUuidsUnsupplemented)
	    out.writeStringList(this.unmetFolderUuidsUnsupplemented)
	}
}
