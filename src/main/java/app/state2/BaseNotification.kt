/*
 * Sealed root for notification types, each Serializable and Parcelable.
 */
package app.state2

import android.os.Parcelable
import java.io.Serializable

sealed class BaseNotification : Serializable, Parcelable
