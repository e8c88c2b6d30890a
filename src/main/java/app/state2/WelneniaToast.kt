/*
 * Toast message paired with a style, made Parcelable by hand and also Serializable. writeToParcel
 * writes the message and then the style's name, and the creator reads them back in the same order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class WelneniaToast(val message: String, val style: ToastStyle) : Parcelable,
    Serializable {

    /** [style] as the actions pass it: 1 for Positive, 2 for Negative. */
    constructor(message: String, style: Int) : this(message, ToastStyle.entries[style - 1])

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // The style is written by its enum name, which valueOf in createFromParcel must find
        // unchanged.
        out.writeString(style.name)
    }

    class WelneniaToastCreator : Parcelable.Creator<WelneniaToast> {
        override fun createFromParcel(parcel: Parcel): WelneniaToast {
            return WelneniaToast(
                parcel.readString()!!,
                ToastStyle.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<WelneniaToast?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelneniaToast> = WelneniaToastCreator()
    }
}
