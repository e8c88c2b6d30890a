/*
 * Parcelable menu entry for a post deletion: it renders a destructive button, and clicking it
 * dispatches a ConfirmDeleteAction wrapping the stored DeleteCommand.
 */
package app.state2

import androidx.compose.runtime.Composable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeletePostMenuItem(
  val deleteCommand: DeleteCommand,
) : RenderableParcel {
  @Composable
  override fun render() {
    // The click does not act on the command itself; it only dispatches the confirmation action
    // that carries it.
    ActionButton(type = ConfirmActionStyle.Destructive, onClick = {
      it.dispatch(ConfirmDeleteAction(deleteCommand))
    }, text = when (deleteCommand.optionalNftMode) {
      OptionalNftMode.BURN_UNSOLD -> "Burn Unsold"
      null -> "Delete"
    })
  }
}
