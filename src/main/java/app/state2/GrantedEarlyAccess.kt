/*
 * A notification that points at one post. It goes through a Parcel as just its post id, written as
 * a single string, and is rebuilt from that string.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable

data class GrantedEarlyAccess @JvmOverloads constructor(override val postId: String) : BaseNotification(), PostTarget {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.postId)
    }

    companion object {
        class GrantedEarlyAccessCreator : Parcelable.Creator<GrantedEarlyAccess> {
            override fun createFromParcel(parcel: Parcel) = GrantedEarlyAccess(
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<GrantedEarlyAccess?> = arrayOfNulls(size)
        }
        @JvmField val CREATOR = GrantedEarlyAccessCreator()
    }
}
