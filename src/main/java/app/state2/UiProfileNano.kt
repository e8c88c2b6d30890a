/*
 * Compact profile data for the UI, written to a Parcel field by field in declaration order and
 * read back by createFromParcel in that same order, so a field change must be made in both
 * methods. Strings rely on readString and writeString to carry nulls, while every other nullable
 * field gets a presence int before its value. avatarUrl follows the avatar's thumb264 format to
 * its download URL, yielding null when any step is missing.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Asset
import java.io.Serializable

data class UiProfileNano(
    var uuid: String,
    val handle: String?,
    val fullName: String?,
    val subtitle: String?,
    val categoryName: String?,
    val avatar: Asset?,
    val avatarSkipped: Boolean?,
    val myCollectorBadge: Boolean?,
    val myCreatorBadge: Boolean?,
    val verificationLevel: VerificationLevel?
) : Serializable, Parcelable {
    fun avatarUrl() = avatar?.formats?.thumb264?.downloadUrl
    companion object CREATOR : Parcelable.Creator<UiProfileNano> {
        // Nullable values are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): UiProfileNano {
            // uuid is read with !!, so a parcel holding a null string there throws.
            return UiProfileNano(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Asset.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else VerificationLevel.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<UiProfileNano?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(handle)
        parcel.writeString(fullName)
        parcel.writeString(subtitle)
        parcel.writeString(categoryName)
        // After the flag, Asset writes its own fields, which Asset.CREATOR must consume exactly so
        // that the following reads stay aligned.
        if(avatar == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        // Each nullable Boolean takes up to two ints: false writes 1 then 0, true writes 1 then 1,
        // and null writes only 0.
        if(avatarSkipped == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (avatarSkipped) 1 else 0)
        }
        if(myCollectorBadge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (myCollectorBadge) 1 else 0)
        }
        if(myCreatorBadge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (myCreatorBadge) 1 else 0)
        }
        // The enum is stored by its name and read back through valueOf, which throws if no
        // constant matches that name.
        if(verificationLevel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(verificationLevel.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
