/*
 * Renders a "Report Post" button for one post and parcels that post's id. A click dispatches an
 * ActionSequence of EnrollSheetReducer followed by a StateFieldAssigner holding
 * ReportAction.ReportPost, so both steps run as one dispatch.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import app.profile.EnrollSheetReducer

data class ReportPost(val postId: EntityId.PostId): RenderableParcel {
    @Composable
    override fun render() {
        ActionButton(ConfirmActionStyle.Regular, { dispatcher ->
            dispatcher.dispatch(ActionSequence(listOf(
                EnrollSheetReducer,
                StateFieldAssigner(
                    ReportAction.ReportPost(postId)
                )
            )))
        }, "Report Post")
    }

    companion object CREATOR: Parcelable.Creator<ReportPost> {
        override fun createFromParcel(parcel: Parcel): ReportPost {
            // Expects the id as one non-null string; if readString returns null, the !! throws.
            return ReportPost(EntityId.PostId(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ReportPost?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates to the id's own writer, whose output must be exactly what createFromParcel
        // reads back.
        postId.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
