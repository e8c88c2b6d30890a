/*
 * Closes the ranking menu by setting the shared open flag to false.
 */
package ranking

import androidx.compose.runtime.MutableState

class DismissRankingMenu(
    private val menuOpen: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        menuOpen.value = false
    }
}
