/*
 * Inline wrapper for a folder's string id, parcelable and serializable, with readable toString.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
@JvmInline
value class FolderId(
    val asString: String
) : Parcelable, Serializable {
    override fun toString() = "FolderId(asString=$asString)"
}
