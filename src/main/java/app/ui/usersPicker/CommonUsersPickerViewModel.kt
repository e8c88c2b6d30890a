package app.ui.usersPicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.api.SearchApi
import app.state2.WelneniaStore

abstract class CommonUsersPickerViewModel(
    internal val appStateStore: WelneniaStore,
    internal val searchApi: SearchApi
) : ViewModel() {
    /**
     * Starts empty, so the first search is local only because it is shorter than three characters.
     */
    val searchQuery = MutableLiveData("")
    val query: LiveData<String> = searchQuery
    /**
     * Each new query switches to a new search, and earlier searches stop feeding the outputs.
     */
    private val searchResults = Transformations.switchMap(query) { query ->
        Transformations.map(
            searchForUsersByHandleLiveData(query, appStateStore, searchApi),
            ExcludeCurrentUserMapper(this)
        )
    }
    /**
     * Both outputs derive from the same filtered results.
     */
    val userStates = Transformations.map(searchResults, StateExtractor())
    val userResults = Transformations.map(searchResults, ResultsExtractor())
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean> = _isLoading

}
