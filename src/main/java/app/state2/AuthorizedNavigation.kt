/*
 * Holds the navigation state as a full-screen route stack, one route stack per tab, the selected
 * tab, the drawer state and an optional toast. pathLens decides which single stack reads and
 * writes go to, so callers can change the visible stack without knowing which one it is. The class
 * can be Serializable and can also go through a Parcel by hand. For the Parcel form, writeToParcel
 * and the nested creator must handle the fields in the same order.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import app.navigation.routes.NavTab
import app.navigation.routes.Route
import arrow.optics.Lens
import java.io.Serializable

data class AuthorizedNavigation @JvmOverloads constructor(
    val fullScreenPath: List<Route>,
    val homePath: List<Route>,
    val explorePath: List<Route>,
    val inboxPath: List<Route>,
    val profilePath: List<Route>,
    val selectedTab: NavTab,
    val globalDrawerState: GlobalDrawerState,
    val toastMessage: WelneniaToast?,
) : Parcelable, Serializable {
    /**
     * The visible route stack: the full-screen stack when it is not empty, else the selected tab's
     * stack.
     */
    val pathLens: Lens<AuthorizedNavigation, List<Route>>
        get() = Lens(
            get = { nav ->
                when {
                    // The full-screen stack wins whenever it has routes. For example, with one
                    // full-screen route and InboxTab selected, get returns that one route and
                    // ignores the inbox stack.
                    nav.fullScreenPath.isNotEmpty() -> nav.fullScreenPath
                    else -> when (nav.selectedTab) {
                        NavTab.HomeTab -> nav.homePath
                        NavTab.ExploreTab -> nav.explorePath
                        NavTab.InboxTab -> nav.inboxPath
                        NavTab.ProfileTab -> nav.profilePath
                    }
                }
            },
            set = { nav, path ->
                when {
                    // Set uses the same choice as get. If this sets an empty list, the next get
                    // falls back to the selected tab's stack.
                    nav.fullScreenPath.isNotEmpty() -> nav.copy(fullScreenPath = path)
                    else -> when (nav.selectedTab) {
                        NavTab.HomeTab -> nav.copy(homePath = path)
                        NavTab.ExploreTab -> nav.copy(explorePath = path)
                        NavTab.InboxTab -> nav.copy(inboxPath = path)
                        NavTab.ProfileTab -> nav.copy(profilePath = path)
                    }
                }
            },
        )

    /**
     * The field order here is the wire format. createFromParcel reads the same fields in the same
     * order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is written as its size followed by that many routes. For example, two home
        // routes write 2 and then both routes, and the reader uses that size to know how many to
        // read back.
        out.writeInt(this.fullScreenPath.size)
        for (route in this.fullScreenPath) {
            out.writeSerializable(route)
        }
        out.writeInt(this.homePath.size)
        for (route in this.homePath) {
            out.writeSerializable(route)
        }
        out.writeInt(this.explorePath.size)
        for (route in this.explorePath) {
            out.writeSerializable(route)
        }
        out.writeInt(this.inboxPath.size)
        for (route in this.inboxPath) {
            out.writeSerializable(route)
        }
        out.writeInt(this.profilePath.size)
        for (route in this.profilePath) {
            out.writeSerializable(route)
        }
        out.writeSerializable(this.selectedTab)
        // The drawer state writes itself inline with no marker. GlobalDrawerState.CREATOR reads it
        // back from the same position.
        this.globalDrawerState.writeToParcel(out, flags)
        // A 0 or 1 flag marks whether a WelneniaToast follows, since writeToParcel cannot be called
        // on null.
        if (this.toastMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.toastMessage.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        class AuthorizedNavigationCreator : Parcelable.Creator<AuthorizedNavigation> {
            /**
             * List(n) runs its builder n times in index order. Each list therefore reads exactly
             * the routes its size announced before the next size is read.
             */
            override fun createFromParcel(parcel: Parcel) = AuthorizedNavigation(
                List(parcel.readInt()) { (parcel.readSerializable() as Route) },
                List(parcel.readInt()) { (parcel.readSerializable() as Route) },
                List(parcel.readInt()) { (parcel.readSerializable() as Route) },
                List(parcel.readInt()) { (parcel.readSerializable() as Route) },
                List(parcel.readInt()) { (parcel.readSerializable() as Route) },
                (
                    parcel.readSerializable() as NavTab
                ),
                GlobalDrawerState.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WelneniaToast.CREATOR.createFromParcel(parcel)
                },
            )
            override fun newArray(size: Int): Array<AuthorizedNavigation?> = arrayOfNulls(size)
        }
        /**
         * Android looks up a static CREATOR field on Parcelable classes. JvmField exposes this one
         * as a plain static field.
         */
        @JvmField val CREATOR = AuthorizedNavigationCreator()
    }
}
