/*
 * Holds the fixed top-bar slot contents for the picker, as lambdas held in object properties.
 */
package picker

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.toolbar.BackButton
import app.ui.toolbar.TitleText
import app.ui.common.AppColors

internal object PickerComposableSingletons {
  /**
   * Start slot: a back button in the deep green colour.
   */
  internal var previewContent: @Composable () -> Unit = { Box(modifier = Modifier) {
        BackButton(AppColors.colorDeepGreen)
      } }
  /**
   * Middle slot: the screen title.
   */
  internal var titleContent: @Composable () -> Unit = { Box(modifier = Modifier) {
        TitleText("Choose Collection", true)
      } }
}
