/*
 * A no-argument callback that resets the title to an empty string.
 */
package app.ui.common

class StringCallbackAction(
  private val onTitleChange: (String) -> Unit
) : () -> Unit {
  override fun invoke() {
    onTitleChange("")
  }
}
