/*
 * Defines the request body for editing a post, with JSON names for Moshi and a hand-written Parcel
 * format so the object can travel between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and the same layout, because a
 * Parcel holds only raw values in sequence, with no names.
 */
package com.welnenia.apiClient.notGenerated

import android.os.Parcel
import android.os.Parcelable
import com.welnenia.apiClient.models.Post
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EditPostCommand(
    @Json(name = "description")
    val description: String,
    @Json(name = "featured")
    val featured: Boolean,
    @Json(name = "tags")
    val tags: List<String>,
    @Json(name = "published_to_timeline")
    val publishedToTimeline: Boolean?,
    @Json(name = "fields")
    val fields: List<Post.SparseField>,
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order is description, featured flag, tags, then publishedToTimeline and fields. Booleans
     * go in as ints: 1 for true, 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeInt(if (featured) 1 else 0)
        parcel.writeStringList(tags)
        // A nullable boolean is written as a presence flag followed by its value
        if (publishedToTimeline == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (publishedToTimeline) 1 else 0)
        }
        // The list goes in as its size followed by each entry's name, so the reader knows how many
        // strings to take.
        parcel.writeInt(fields.size)
        for (field in fields) {
            parcel.writeString(field.name)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 123

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditPostCommand> {
            // The reader follows the write order exactly. For publishedToTimeline, a parcel
            // holding 1 then 0 yields false, while a single 0 yields null and no second int is
            // read.
            override fun createFromParcel(parcel: Parcel): EditPostCommand {
                return EditPostCommand(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { count ->
                        ArrayList<Post.SparseField>(count).apply {
                            repeat(count) { add(Post.SparseField.valueOf(parcel.readString()!!)) }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<EditPostCommand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
