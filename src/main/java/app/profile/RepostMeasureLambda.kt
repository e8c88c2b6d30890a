/*
 * Lays out a repost row by subcomposition. The content slot is measured first with the incoming
 * constraints, then the title slot is limited to the width left beside it. Both are centred
 * vertically in a row that is as tall as the taller one and spans the full maxWidth.
 */
package app.profile

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import com.welnenia.apiClient.models.PublicNFTRepostMini

class RepostMeasureLambda(val repost: PublicNFTRepostMini) :
  Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {
  override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult {
    val mainPlaceables = scope.subcompose(RepostSlot.Main) { RepostContentLambda(repost)() }.map { it.measure(constraints) }
    // This expects each slot to emit at least one layout node; only the first one is placed.
    val main = mainPlaceables[0]
    // The title only gets the width left beside the main slot
    val remainingWidth = constraints.maxWidth - main.width
    val titlePlaceables = scope.subcompose(RepostSlot.Dependent) { RepostTitleLambda(repost)() }
      .map { it.measure(constraints.copy(maxWidth = remainingWidth)) }
    val title = titlePlaceables[0]
    val height = Math.max(title.height, main.height)
    val width = constraints.maxWidth
    return scope.layout(width, height) {
      // For example, a main height of 40 and a title height of 24 give a 40 high row, with the
      // title placed at x = main.width and y = 8.
      main.placeRelative(0, (height - main.height) / 2)
      title.placeRelative(main.width, (height - title.height) / 2)
    }
  }
}
