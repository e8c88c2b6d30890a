/*
 * Fits a video to its container and writes the shared scale and offset states so the crop
 * rectangle's position sets the pan. Nothing changes until videoSize holds a size with non-zero
 * width and height.
 */
package app.feed2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.welnenia.apiClient.models.Crop

suspend fun CropAlignmentCoroutine(
    containerSize: IntSize,
    crop: Crop,
    videoSize: MutableState<IntSize?>,
    scale: MutableState<Float>,
    offset: MutableState<Offset>
) {
    var videoSize2 = videoSize.value
    if (videoSize2 != null) {
        var videoWidth = videoSize2.width
        var videoHeight = videoSize2.height
        if (videoWidth != 0 && videoHeight != 0) {
            var containerWidth = containerSize.width
            var containerHeight = containerSize.height
            var widthScale = containerWidth.toFloat() / videoWidth.toFloat()
            var heightScale = containerHeight.toFloat() / videoHeight.toFloat()
            // The larger ratio wins so the video covers the container: a 1000x500 container over a
            // 500x500 video gives 2.
            var scaleVideo = widthScale.coerceAtLeast(heightScale)
            scale.value = scaleVideo
            val widthRange = centeredRange(heightScale, videoWidth)
            val heightRange = centeredRange(widthScale, videoHeight)
            // Maps crop.x linearly from 0..(1-w) onto end..-end of widthRange, so x=0 gives end
            // and a centered crop at x=(1-w)/2 gives 0; a full-width crop skips the division and
            // stays 0, and the same holds for y.
            offset.value = packOffset(
                if (crop.w == 1f) 0f else -1.0f * ((crop.x * widthRange.endInclusive * 2.0f / (1f - crop.w)) - widthRange.endInclusive),
                if (crop.h == 1f) 0f else -1.0f * ((crop.y * heightRange.endInclusive * 2.0f / (1f - crop.h)) - heightRange.endInclusive)
            )
        }
    }
}
