/*
 * Draws the 13dp close icon, tinted dark green. It exposes the icon as a lambda so it can fill a
 * composable content slot, as TitleBar's IconButton does.
 */
package app.ui.common

import androidx.compose.material.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import com.welnenia.R

object IconComposables {
  @Composable
  private fun CloseIconContent() {
    val closeIcon = painterResource(R.drawable.ic_close)
    Icon(
      painter = closeIcon,
      contentDescription = null,
      modifier = Modifier.size(13.dp),
      tint = AppColors.colorDarkGreen
    )
  }

  /**
   * A lambda value that shares the private function's name, so callers can pass it where content
   * is expected.
   */
  val CloseIconContent = @Composable { CloseIconContent() }
}
