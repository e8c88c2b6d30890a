/*
 * Sealed argument wrapper, both Parcelable and Serializable, that pairs a string value with the
 * NavArgs tag saying how to read it.
 */
package app.navigation.routes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

sealed class NavArgType: Parcelable, Serializable {

    abstract val stringValue: String
    abstract val argType: NavArgs

    @Parcelize
    data class ByChatIdType(
        override val stringValue: String,
        override val argType: NavArgs = NavArgs.ARG_TYPE_CHAT_ID,
    ): NavArgType() {
        /**
         * Mirrors stringValue under a second name; it is not in the parcel or in equality, and is
         * rebuilt from stringValue on restore.
         */
        val value: String = stringValue
    }

    @Parcelize
    data class DirectByOtherProfileIdType(
        override val stringValue: String,
        override val argType: NavArgs = NavArgs.ARG_TYPE_OTHER_PROFILE_ID
    ): NavArgType() {
        val value: String = stringValue
    }
}
