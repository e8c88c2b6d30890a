/*
 * An action that puts the given tab into the navigation's selectedTab, leaving every route stack
 * as it was.
 */
package app.state2

import app.injection.AppStateMiddleware
import app.navigation.routes.NavTab

data class SelectTab @JvmOverloads constructor(val tab: NavTab) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = (AppState.authorizedNavigation compose AuthorizedNavigation.selectedTab).modify(state) { tab }
}
