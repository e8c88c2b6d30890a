/*
 * Bottom-navigation tabs, each a singleton holding its title, active icon and inactive icon
 * resource ids; the inbox uses one icon for both states.
 */
package app.navigation.routes

import com.welnenia.R
import java.io.Serializable

sealed class NavTab(
    val titleRes: Int,
    val activeIconRes: Int,
    val inactiveIconRes: Int,
) : Serializable {
    object HomeTab : NavTab(R.string.home, R.drawable.ic_home_active, R.drawable.ic_home_inactive)
    object ExploreTab : NavTab(R.string.explore, R.drawable.ic_explore_active, R.drawable.ic_explore_inactive)
    object InboxTab : NavTab(R.string.inbox, R.drawable.ic_inbox, R.drawable.ic_inbox)
    object ProfileTab : NavTab(R.string.profile, R.drawable.ic_profile_active, R.drawable.ic_profile_inactive)

    /**
     * Equality by runtime class, so a deserialized copy of a tab object still equals the singleton
     * instance; hashCode follows the same rule.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    final override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
