/*
 * A sealed family of parcelable media assets: a remote one wrapping an API Asset, a draft one
 * wrapping a PotentialAsset, and an empty singleton. Each subtype writes only its wrapped value,
 * or a marker int for the empty one, and has its own hand-written CREATOR that reads back that
 * same layout. No subtype tag is written here, so the reader must pick the CREATOR that matches
 * the subtype.
 */
package app.editprofile

import android.os.Parcel
import android.os.Parcelable
import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Asset
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

data class RemoteAsset(val apiAsset: Asset) : MediaAsset() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteAsset> = RemoteAssetCreator()
    }

    override fun toString() = "Remote(apiAsset=$apiAsset)"

    override fun describeContents() = 0

    /**
     * Hands off to Asset's own parcel writing, so the bytes match what Asset.CREATOR reads in the
     * creator below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = apiAsset.writeToParcel(out, flags)
    class RemoteAssetCreator : Parcelable.Creator<RemoteAsset> {
        override fun createFromParcel(parcel: Parcel): RemoteAsset = RemoteAsset(Asset.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<out RemoteAsset?> = arrayOfNulls<RemoteAsset>(size)
    }
}
data class DraftAsset(val potentialAsset: PotentialAsset) : MediaAsset() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftAsset> = DraftAssetCreator()
    }

    override fun toString() = "Draft(potentialAsset=$potentialAsset)"

    override fun describeContents() = 0

    /**
     * Writes only the PotentialAsset's fields; DraftAssetCreator reads them back through the
     * parcelize creator for PotentialAsset.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = potentialAsset.writeToParcel(out, flags)
    class DraftAssetCreator : Parcelable.Creator<DraftAsset> {
        override fun createFromParcel(parcel: Parcel): DraftAsset = DraftAsset(parcelableCreator<PotentialAsset>().createFromParcel(parcel))
        override fun newArray(size: Int): Array<out DraftAsset?> = arrayOfNulls<DraftAsset>(size)
    }
}
object EmptyAsset : MediaAsset() {
    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAsset> = EmptyAssetCreator()

    override fun describeContents() = 0

    // Only a marker value is written; reading it back always yields the singleton.
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)
    class EmptyAssetCreator : Parcelable.Creator<EmptyAsset> {
        override fun createFromParcel(parcel: Parcel): EmptyAsset {
            // Reads the marker int written by writeToParcel so the parcel position stays aligned;
            // its value is not checked.
            parcel.readInt()
            return EmptyAsset
        }

        override fun newArray(size: Int): Array<out EmptyAsset?> = arrayOfNulls<EmptyAsset>(size)
    }
}
sealed class MediaAsset : Parcelable, Serializable
