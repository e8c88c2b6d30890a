/*
 * Restart function for a composable: each call passes all the captured arguments to ModuleContent.
 * The composer comes from the call and the low bit of the captured changed flags is set; the
 * second Int argument is not read.
 */
package app.imageviewer

import app.domain.PhotoLayout
import app.ui.modifier.Modifier
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Crop
import f1.Composer

internal class CropImageLambda(
  private val callback: PhotoLayout,
  private val assets: List<Asset>,
  private val crop: Crop,
  private val index: Int?,
  private val flags: Int,
  private val modifier: Modifier,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    ModuleContent(
      callback,
      assets,
      crop,
      index,
      flags,
      modifier,
      composer,
      changed or 1
    )
  }
}
