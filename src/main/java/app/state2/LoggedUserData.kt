/*
 * Holds a logged-in user's id and auth token, and is both parcelable and serializable.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class LoggedUserData(
    val userId: String,
    val authToken: String,
) : Serializable, Parcelable
