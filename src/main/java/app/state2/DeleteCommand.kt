/*
 * Parcelable command naming a post to delete and an optional nft mode. writeToParcel and CREATOR
 * share one layout: the PostId, then an Int presence tag, then the mode's enum name only when the
 * tag is 1.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DeleteCommand(
    val postId: PostId,
    val optionalNftMode: OptionalNftMode?
) : Parcelable {
    override fun toString() =
        "DeleteCommand(" +
                "postId=$postId, " +
                "optionalNftMode=$optionalNftMode" +
        ")"

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteCommand) return false

        if (postId != other.postId) return false
        if (optionalNftMode != other.optionalNftMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = postId.hashCode()
        // A null mode hashes as 0, leaving 31 * postId.hashCode().
        result = 31 * result + optionalNftMode.hashCode()
        return result
    }

    /**
     * Writes in the same order CREATOR reads; reordering either side misreads every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            postId.writeToParcel(this, flags)
            if (optionalNftMode == null) {
                // Tag 0 marks a null mode, and nothing else follows it.
                writeInt(0)
            } else {
                writeInt(1)
                writeString(optionalNftMode.name)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DeleteCommand> {
        override fun createFromParcel(parcel: Parcel) =
            DeleteCommand(
                postId = parcelableCreator<PostId>().createFromParcel(parcel),
                optionalNftMode = parcel.run {
                    val tag = readInt()
                    // Any nonzero tag means a name follows. valueOf throws if that name no longer
                    // matches an OptionalNftMode constant.
                    when (tag) {
                        0 -> null
                        else -> OptionalNftMode.valueOf(readString()!!)
                    }
                }
            )

        /**
         * Fills a typed array with nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<DeleteCommand?> = arrayOfNulls(size)
    }
}
