/*
 * A no-argument callback object that closes the dialog by setting showDialog to false.
 */
package app.comments.ui

import androidx.compose.runtime.MutableState

internal class ResetShowDialogFunction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
