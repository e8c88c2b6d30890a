/*
 * Matches a profile whose handle equals the search text, ignoring case; a profile without a handle
 * never matches.
 */
package app.ui.usersPicker

import app.state2.UiProfilePublic

internal class UserSearchFilter(private val searchText: String): (UiProfilePublic) -> Boolean {
    override fun invoke(uiProfile: UiProfilePublic): Boolean =
        uiProfile.nano.handle?.equals(searchText, ignoreCase = true) ?: false

}
