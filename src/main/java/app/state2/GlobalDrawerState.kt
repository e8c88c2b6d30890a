/*
 * Holds whether the global drawer is shown and which Screen it targets, parcelled as an int flag
 * followed by the nullable screen, and read back in that same order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GlobalDrawerState(val isDisplayed: Boolean, val type: Screen?): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<GlobalDrawerState> {
        override fun createFromParcel(parcel: Parcel): GlobalDrawerState {
            // A nonzero int reads back as true, matching the 1 or 0 written by writeToParcel; the
            // screen is loaded with this class's class loader.
            return GlobalDrawerState(
                parcel.readInt() != 0,
                parcel.readParcelable(GlobalDrawerState::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<GlobalDrawerState?> {
            return arrayOfNulls(size)
        }
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must mirror createFromParcel: flag first, then the screen.
        parcel.writeInt(if(isDisplayed) 1 else 0)
        parcel.writeParcelable(type, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

}
