/*
 * Pairs a search call's Resource state with the list of items to show alongside it.
 */
package app.ui.usersPicker

import app.ui.common.Resource

data class CallStateWithData<T>(
    val state: Resource<Unit>,
    val data: List<T>
)
