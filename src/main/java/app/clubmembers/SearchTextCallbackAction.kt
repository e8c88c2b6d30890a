/*
 * Passes the current value of the query state to onQueryChange when invoked.
 */
package app.clubmembers

import androidx.compose.runtime.MutableState

class SearchTextCallbackAction(val onQueryChange: (String) -> Unit, val queryState: MutableState<String>) :
  () -> Unit {
    override fun invoke() {
      onQueryChange(queryState.value)
    }
}
