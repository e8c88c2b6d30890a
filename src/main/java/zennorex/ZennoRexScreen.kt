/*
 * Shows a paged list of one user's posts, starting at the view model's initial index. Each item is
 * drawn by renderPost with owner-origin settings and the given padding.
 */
package zennorex

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed2.PostConfig
import app.feed2.PostOrigin
import app.feed2.renderPost
import app.pager.pagedPage
import com.welnenia.ui.zennoRex.ZennoRexViewModel
import androidx.compose.foundation.layout.PaddingValues

@Composable
fun ZennoRex(
  padding: PaddingValues,
  model: ZennoRexViewModel = viewModel()
) {
  val const = model.initialIndex
  val const2 = model.collectionsLiveData
  val postConfig = PostConfig(PostOrigin.Owner(model.userId))
  // Nothing is rendered until the view model provides a starting index.
  if (const != null) {
    pagedPage(const2, const) {
      renderPost(
        it,
        padding,
        postConfig
      )
    }
  }
}
