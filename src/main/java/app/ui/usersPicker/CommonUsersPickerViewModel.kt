/*
 * Holds the search state for a user picker. Each new query text replaces the previous search
 * through switchMap, and the current user is filtered out of the results. The results are then
 * split into a stream of states and a stream of lists, while the search field's focus flag is kept
 * separately as isLoading.
 */
package app.ui.usersPicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.api.SearchApi
import app.state2.WelneniaStore

abstract class CommonUsersPickerViewModel(
    internal val appStateStore: WelneniaStore,
    internal val searchApi: SearchApi
) : ViewModel() {
    val searchQuery = MutableLiveData("")
    val query: LiveData<String> = searchQuery
    /**
     * switchMap detaches the previous query's LiveData, so emissions from a superseded search
     * never reach userStates or userResults.
     */
    private val searchResults = query.switchMap { query ->
        searchForUsersByHandleLiveData(query, appStateStore, searchApi).map(ExcludeCurrentUserMapper(this)::apply)
    }
    val userStates = searchResults.map(StateExtractor()::apply)
    val userResults = searchResults.map(ResultsExtractor()::apply)
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> = _isLoading

    fun onSearchTextChanged(text: String) {
        searchQuery.value = text
    }

    /** The search field's focus, shown by the picker as its active search state. */
    fun onFocusChanged(focused: Boolean) {
        _isLoading.value = focused
    }

}
