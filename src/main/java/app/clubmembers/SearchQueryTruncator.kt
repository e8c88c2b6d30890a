/*
 * Stores at most the first 20 characters of a query into the shared query state.
 */
package app.clubmembers

import androidx.compose.runtime.MutableState

class SearchQueryTruncator(val queryState: MutableState<String>) : (String) -> Unit {
  override fun invoke(query: String) {
    val take = query.take(20)
    queryState.value = take
  }
}
