/*
 * Lists the routes of a selection flow as a sealed type that is Parcelable through @Parcelize and
 * also Serializable, so a route can go into a bundle either way.
 */
package app.lazylist

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

sealed class SelectionRoute : Parcelable, Serializable {
    @Parcelize
    object WelcomeRoute : SelectionRoute()

    @Parcelize
    data class CollectionsRow(val leftUUID: String, val rightUUID: String?) : SelectionRoute()

    @Parcelize
    data class RulesList(val uuid: String) : SelectionRoute()

    @Parcelize
    object NoticeRoute : SelectionRoute()

    @Parcelize
    object ConfirmRoute : SelectionRoute()
}
