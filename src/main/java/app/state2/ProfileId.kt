/*
 * Wraps a profile's string identifier so it can be parcelled or serialized.
 */
package app.state2

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileId(val asString: String): Parcelable, Serializable
