/*
 * Picks the call state out of a search result and discards the item list.
 */
package app.ui.usersPicker

import androidx.arch.core.util.Function
import app.explore.ui.UserUiModel
import app.ui.common.Resource

class StateExtractor : Function<CallStateWithData<UserUiModel>, Resource<Unit>> {
    override fun apply(t: CallStateWithData<UserUiModel>) = t.state
}
