/*
 * When the Compose disposable effect that returns this is disposed, sets the view model's
 * deleteStateData back to Resource.Loading.
 */
package app.deletepost

import app.ui.common.Resource
import com.welnenia.ui.deletePost.DeletePostViewModel
import androidx.compose.runtime.DisposableEffectResult

class DeletePostCallback(private val model: DeletePostViewModel) : DisposableEffectResult {
   override fun dispose() {
      model.deleteStateData.value = Resource.Loading
   }
}
