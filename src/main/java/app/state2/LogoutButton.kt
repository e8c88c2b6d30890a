/*
 * Singleton logout button: render shows a destructive ActionButton labelled Logout that dispatches
 * ClearSessionAction.instance. Parceling carries no state, so unparceling yields the same object.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable

object LogoutButton: RenderableParcel, Parcelable {

    @Composable
    override fun render() {
        ActionButton(ConfirmActionStyle.Destructive, { it.dispatch(ClearSessionAction.instance) }, "Logout")
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<LogoutButton> {
        override fun createFromParcel(source: Parcel): LogoutButton {
            // Consumes the int written by writeToParcel so the parcel position stays aligned.
            source.readInt()
            return LogoutButton
        }
        override fun newArray(size: Int): Array<LogoutButton?> {
            return arrayOfNulls(size)
        }
    }
}
