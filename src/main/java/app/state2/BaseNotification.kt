package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Sealed, so subclasses stay in this module and package and a when over them can be exhaustive.
 */
@Parcelize
sealed class BaseNotification : Serializable, Parcelable
