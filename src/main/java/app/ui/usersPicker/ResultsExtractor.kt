/*
 * Picks the item list out of a search result and discards its call state.
 */
package app.ui.usersPicker

import androidx.arch.core.util.Function
import app.explore.ui.UserUiModel

class ResultsExtractor : Function<CallStateWithData<UserUiModel>, List<UserUiModel>> {
    override fun apply(t: CallStateWithData<UserUiModel>) = t.data
}
