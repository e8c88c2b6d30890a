/*
 * A callback that flips the given Compose boolean state on each call.
 */
package app.profile

import androidx.compose.runtime.MutableState

public class ToggleVisibility(
  private val visibleState: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    visibleState.value = !visibleState.value
  }
}
