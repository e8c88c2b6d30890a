/*
 * Opens the ranking menu by setting the shared open flag to true.
 */
package ranking

import androidx.compose.runtime.MutableState

class ShowRankingMenu(
    private val menuOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuOpen.value = true
    }
}
