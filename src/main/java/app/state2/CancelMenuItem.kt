/*
 * Parcelable menu entry that renders a Cancel-style button; clicking it dispatches
 * EnrollSheetReducer through the click handler's receiver.
 */
package app.state2

import androidx.compose.runtime.Composable
import app.profile.EnrollSheetReducer
import kotlinx.parcelize.Parcelize

@Parcelize
object CancelMenuItem : RenderableParcel {
  @Composable
  override fun render() {
    ActionButton(type = ConfirmActionStyle.Cancel, onClick = { it.dispatch(EnrollSheetReducer) }, text = "Cancel")
  }
}
