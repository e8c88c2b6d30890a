/*
 * Computes crop aspect ratios and fits a ratio into an available size. cropAspectRatio takes the
 * asset's own width-to-height ratio, from video dimensions or the stored image ratio, and scales
 * it by the crop's w over h. fitWithinAvailable fits the ratio and trims side margins unless the
 * asset is fullscreen.
 */
package app.crop.editor

import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Crop
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times

val defaultRatio: ClosedFloatingPointRange<Float> =
  0.69962686f..2.5f

const val minPadding = 16f
fun PotentialAsset.cropAspectRatio(fixLegacyDataIssue: Boolean): Float? =
  crop?.let { crop ->
    val video = this.videoData
    crop.imageRatio(
      if (video != null) {
        // A video rotated by 90 or 270 degrees shows with width and height swapped, so the raw
        // ratio is inverted.
        if (video.rotation == 90 || video.rotation == 270) {
          video.rawHeight.toFloat() / video.rawWidth
        } else {
          video.rawWidth.toFloat() / video.rawHeight
        }
      } else {
        // With no video and no stored image ratio, the whole function returns null.
        imageRatio ?: return null
      },
      fixLegacyDataIssue
    )
  }

private fun Crop.imageRatio(originalImageRatio: Float, fixLegacyDataIssue: Boolean): Float {
  // E.g. w 0.5, h 1 and an image ratio of 2 give 0.5 * 2 / 1 = 1.
  val cropRatio = w * originalImageRatio / h
  val ratio =
    when {
      fixLegacyDataIssue -> cropRatio * legacyCropRatio
      else -> cropRatio
    }
  return ratio.toFloat()
}
private const val legacyCropRatio = 2f
fun fitWithinAvailable(fullscreenAsset: Boolean, cropRatio: Float, availableSize: DpSize): DpSize {
  if (fullscreenAsset) return availableSize
  val fit = fitToRatio(cropRatio, availableSize)
  // A fit that already spans the full width is returned without margins.
  if (fit.width == availableSize.width) return fit
  val oneSideMargin = minPadding.dp
  // A fit at least as wide as the width minus one margin per side keeps one margin per side; a
  // narrower fit gets two margins per side.
  return if (fit.width.compareTo(availableSize.width - 2 * oneSideMargin) >= 0) {
    fitToRatio(cropRatio, availableSize.copy(width = availableSize.width - 2 * oneSideMargin))
  } else {
    fitToRatio(cropRatio, availableSize.copy(width = availableSize.width - 4 * oneSideMargin))
  }
}
fun fitToRatio(ratio: Float, dpSize: DpSize): DpSize {
  // E.g. 400×600 dp at ratio 1: height × ratio is 600, capped to width 400, giving 400×400.
  val width = min(dpSize.height * ratio, dpSize.width)
  return DpSize(width, width / ratio)
}
