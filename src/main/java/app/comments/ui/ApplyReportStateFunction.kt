package app.comments.ui

import androidx.compose.runtime.MutableState
import c1.a3_2
import kotlin.NoWhenBranchMatchedException

internal class ApplyReportStateFunction(
    private val showDialog: MutableState<Boolean>
) : (a3_2) -> Boolean {

    /**
     * Keyed on ordinal, so reordering a3_2's constants changes the result. Only ordinal 1 opens
     * the dialog; only 2 returns false.
     */
    override fun invoke(newState: a3_2) =
        when (newState.ordinal) {
            0 -> {
                showDialog.update(false)
                true
            }

            1 -> {
                showDialog.update(true)
                true
            }

            2 -> {
                showDialog.update(false)
                false
            }

            else -> throw NoWhenBranchMatchedException()
        }
}
