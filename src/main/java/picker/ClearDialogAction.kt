/*
 * Closes the dialog by setting its shared visibility state to false.
 */
package picker

import androidx.compose.runtime.MutableState

internal class ClearDialogAction(
  private val dialogVisible: MutableState<Boolean>
) : Function0<Unit> {
  override operator fun invoke() {
    dialogVisible.value = false
  }
}
