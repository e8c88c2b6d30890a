/*
 * Builds search result streams that first show local matches from the store and then, for longer
 * queries, replace them with network results. searchTemplateLiveData is generic over the UI model
 * and the API response. It takes a local search, a network call, a factory for the store action
 * that records the response, and a mapper that builds UI models from the response using the
 * updated store. searchForUsersByHandleLiveData plugs the user-specific pieces into it.
 */
package app.ui.usersPicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.SearchApi
import app.explore.ui.HashtagUiModel
import app.explore.ui.UserUiModel
import app.api.NetworkResponse
import app.state2.Action
import app.state2.WelneniaStore
import app.ui.common.Resource
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.TagInfo
import kotlinx.coroutines.delay

fun toTagUiModel(tagInfo: TagInfo) = HashtagUiModel(tagInfo.tag, tagInfo.count)

fun searchForUsersByHandleLiveData(
    query: String,
    appStateStore: WelneniaStore,
    searchApi: SearchApi
): LiveData<CallStateWithData<UserUiModel>> = searchTemplateLiveData(
    query,
    appStateStore,
    SearchUsersFunction,
    { query -> searchApi.searchProfilesByHandle(query) },
    UsersApiResponseMapper,
    ProfilesToUsersMapper
)

fun <UiModel, ApiResponseType> searchTemplateLiveData(
    query: String,
    appStateStore: WelneniaStore,
    predictiveSearch: (String, WelneniaStore) -> List<UiModel>,
    search: suspend (String) -> NetworkResponse<ApiResponseType, ApiError>,
    actionFactory: (ApiResponseType) -> Action,
    resultFactory: (ApiResponseType, WelneniaStore) -> List<UiModel>
) = liveData {
    // Short queries only get local results, without a network search.
    if (query.length < 3) {
        // For example, "ab" (length 2) emits once with state Fetched and returns, while "abc" goes
        // on to the network path.
        emit(
            CallStateWithData(
                Resource.Fetched(Unit),
                predictiveSearch(query, appStateStore)
            )
        )
        return@liveData
    }

    val localResults = predictiveSearch(query, appStateStore)

    emit(CallStateWithData(Resource.Fetched(Unit), localResults))

    // Local results stay shown, with state Fetched, for 400 ms before the state changes and the
    // network is queried.
    delay(400)

    // The state switches to Resource.Empty while the local results stay visible; failure uses the
    // same state below.
    emit(CallStateWithData(
        Resource.Empty,
        localResults
    ))

    val searchResults = search(query)

    if (searchResults is NetworkResponse.NetworkSuccess) {
        val apiResponse = searchResults.body
        val action = actionFactory(apiResponse)
        // The action is dispatched before resultFactory runs, so resultFactory reads a store that
        // already holds this response.
        appStateStore.dispatch(action)
        val users = resultFactory(apiResponse, appStateStore)
        emit(CallStateWithData(Resource.Fetched(Unit), users))
    } else {
        // Any non-success response falls back to the local results, so the list does not clear
        // when the request fails.
        emit(CallStateWithData(Resource.Empty, localResults))
    }
}
