/*
 * Parcelable notification that targets the post of a purchased NFT by its id.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchasedNft(override val postId: String) : BaseNotification(), PostTarget,
    Parcelable {
    override fun toString(): String = "PurchasedNft(postId=$postId)"
}
