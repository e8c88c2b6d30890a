/*
 * Runs a universal query through createCallState and dispatches any public supplements from the
 * response to the store.
 */
package app.ui.common

import app.api.MiscApi
import app.state2.WelneniaStore
import app.feed3.SupplementsAction
import com.welnenia.apiClient.models.UniversalQueryInput
import javax.inject.Inject

class UniversalQueryThunk @Inject constructor(
    private val store: WelneniaStore,
    private val rootApi: MiscApi
) {
    fun run(input: UniversalQueryInput) =
        createCallState(
            { rootApi.universalQuery(input) },
            {
                it.supplementsPublic?.let {
                    store.dispatch(SupplementsAction(it))
                }
                // Returns Unit, so callers get only the store update, unlike FetchPostThunk, which
                // passes its post back.
                Unit
            }
        )
}
