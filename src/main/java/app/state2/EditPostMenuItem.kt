/*
 * A menu entry for one post that renders an "Edit" button, which dispatches UnpublishPostAction
 * for that post. The entry can be written to and rebuilt from a Parcel. Equality and hash use only
 * postId, and writeToParcel and CREATOR must keep the same field order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import kotlinx.parcelize.parcelableCreator

class EditPostMenuItem(
    val postId: EntityId.PostId,
) : MenuItem, Parcelable {

    @Composable
    override fun render() {
        ActionButton(
            ConfirmActionStyle.Regular,
            onClick = {
                it.dispatch(
                    UnpublishPostAction(postId),
                )
            },
            "Edit",
        )
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditPostMenuItem) return false
        if (postId != other.postId) return false
        return true
    }

    override fun hashCode(): Int {
        return postId.hashCode()
    }

    override fun toString() = "EditPostMenuItem(postId=$postId)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only the post id. createFromParcel reads it back with the PostId creator, so both
        // sides must change together.
        postId.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditPostMenuItem> {
            override fun createFromParcel(`in`: Parcel): EditPostMenuItem {
                return EditPostMenuItem(
                    parcelableCreator<EntityId.PostId>().createFromParcel(`in`),
                )
            }

            override fun newArray(size: Int): Array<EditPostMenuItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
