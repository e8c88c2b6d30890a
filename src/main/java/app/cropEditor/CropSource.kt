/*
 * Defines crop storage by asset index, together with the conversion from the view's scale and
 * centre to a crop in fractions. applyCropScale performs the reverse conversion.
 */
package app.cropEditor

import android.graphics.PointF
import com.welnenia.apiClient.models.Crop

/**
 * Where the crop editor reads and writes the crop of each asset it shows, by the asset's position.
 */
interface CropSource {
    fun getCrop(index: Int): Crop

    fun setCrop(crop: Crop, index: Int)

    /**
     * Stores the part of the asset that the view shows: the view is width x height pixels, shows
     * the asset at scale around center (asset pixels), and sizePacked holds the asset's width in
     * its high 32 bits and its height in the low 32 bits. The crop is in fractions of the asset.
     */
    fun applyCropTransform(scale: Float, center: PointF, width: Int, height: Int, sizePacked: Long, index: Int) {
        setCrop(cropFor(scale, center, width, height, sizePacked), index)
    }

    companion object {
        fun cropFor(scale: Float, center: PointF, width: Int, height: Int, sizePacked: Long): Crop {
            val assetWidth = (sizePacked shr 32).toInt().toFloat()
            // Masking and toInt both keep only the low 32 bits, so the height unpacks the same way
            // as in applyCropScale.
            val assetHeight = (sizePacked and 0xFFFFFFFFL).toInt().toFloat()
            // For example, a 1000x1000 view at scale 2 over a 2000x1000 asset gives w = 1000 / 2 /
            // 2000 = 0.25 and h = 0.5.
            val w = (width / scale / assetWidth).coerceIn(0f, 1f)
            val h = (height / scale / assetHeight).coerceIn(0f, 1f)
            // With centre (1000, 500) this gives x = 0.5 - 0.125 = 0.375 and y = 0.25. Clamping x
            // to at most 1 - w keeps the crop inside the asset.
            val x = (center.x / assetWidth - w / 2).coerceIn(0f, 1f - w)
            val y = (center.y / assetHeight - h / 2).coerceIn(0f, 1f - h)
            return Crop(x, y, w, h)
        }
    }
}
