/*
 * Wraps a profile API balance request in a call state whose side effect dispatches the fetched
 * balance into the store.
 */
package app.balance

import app.api.ProfileApi
import app.state2.WelneniaStore as AppStateStore
import app.ui.common.createCallState

open class FetchBalanceThunk(
    private val store: AppStateStore,
    private val profilesApi: ProfileApi
) {
    fun run(input: Any) = createCallState(
        call = {
            profilesApi.getBalance()
        },
        sideEffect = { balance ->
            store.dispatch(SetBalanceAction(balance))
        }
    )
}
