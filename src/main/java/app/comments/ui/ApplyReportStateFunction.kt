package app.comments.ui

import androidx.compose.runtime.MutableState
import androidx.compose.material.ModalBottomSheetValue
import kotlin.NoWhenBranchMatchedException

internal class ApplyReportStateFunction(
    private val showDialog: MutableState<Boolean>
) : (ModalBottomSheetValue) -> Boolean {

    /**
     * Keyed on ordinal, so reordering ModalBottomSheetValue's constants changes the result. Only ordinal 1 opens
     * the dialog; only 2 returns false.
     */
    override fun invoke(newState: ModalBottomSheetValue) =
        when (newState.ordinal) {
            0 -> {
                showDialog.value = false
                true
            }

            1 -> {
                showDialog.value = true
                true
            }

            2 -> {
                showDialog.value = false
                false
            }

            else -> throw NoWhenBranchMatchedException()
        }
}
