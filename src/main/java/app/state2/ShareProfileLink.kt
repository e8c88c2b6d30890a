/*
 * Singleton parcelable that renders an ActionButton. When tapped, the button dispatches one
 * ActionSequence: EnrollSheetReducer, then a ScreenReducer for the settings route. Parcelling
 * writes a single int, and unparcelling reads it back and returns the same object, so the
 * singleton can be restored after being stored in a Parcel.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.navigation.routes.Route
import app.profile.EnrollSheetReducer

object ShareProfileLink : RenderableParcel {

    @Composable
    override fun render() {
        ActionButton(
            type = ConfirmActionStyle.Regular,
            onClick = {
                it.dispatch(
                    ActionSequence(
                        listOf(
                            EnrollSheetReducer,
                            ScreenReducer(Route.Settings, false),
                        )
                    )
                )
            },
            text = "Share Profile Link",
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ShareProfileLink> = ShareProfileLinkCreator()

    class ShareProfileLinkCreator : Parcelable.Creator<ShareProfileLink> {
        override fun createFromParcel(source: Parcel): ShareProfileLink {
            // The int is read only to consume what writeToParcel wrote; its value is ignored.
            source.readInt()
            return ShareProfileLink
        }
        override fun newArray(size: Int): Array<ShareProfileLink?> = arrayOfNulls(size)
    }
}
