/*
 * Holds a post's four optional links and parcels them by hand. Each field is written in
 * declaration order as an int flag, 0 for null and 1 for present. A present field is then followed
 * by its own parcel data, or by the enum name for giftState. The Parcel constructor reads the same
 * sequence back, so both sides must keep one order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

data class PostLinks(
    val collectedNftId: NftId?,
    val sourcePostUUID: PostId?,
    val folderId: FolderId?,
    val giftState: ReviewStatus?

): Serializable, Parcelable {

    /**
     * Reading order must mirror writeToParcel: with only folderId set, it reads 0, 0, 1, then the
     * folder data, then 0.
     */
    constructor(source: Parcel): this(
        if (source.readInt() == 0) null else NftId.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else parcelableCreator<PostId>().createFromParcel(source),
        if (source.readInt() == 0) null else parcelableCreator<FolderId>().createFromParcel(source),
        if (source.readInt() == 0) null else ReviewStatus.valueOf(source.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val c = collectedNftId
        if (c == null) dest.writeInt(0) else {
            dest.writeInt(1)
            c.writeToParcel(dest, flags)
        }
        val s = sourcePostUUID
        if (s == null) dest.writeInt(0) else {
            dest.writeInt(1)
            s.writeToParcel(dest, flags)
        }
        val f = folderId
        if (f == null) dest.writeInt(0) else {
            dest.writeInt(1)
            f.writeToParcel(dest, flags)
        }
        val g = giftState
        if (g == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Stored as the name so the reader can restore it with valueOf; a name missing from
            // ReviewStatus makes valueOf throw.
            dest.writeString(g.name)
        }
    }
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PostLinks> {
            override fun createFromParcel(source: Parcel) = PostLinks(source)
            override fun newArray(size: Int): Array<PostLinks?> = arrayOfNulls(size)
        }
    }
}
