/*
 * Crops a bitmap to a region given as fractions of its width and height. transform turns the
 * fractions into pixel rectangles, takes an output bitmap from the pool, and draws the source
 * region into it. Canvas.drawBitmap scales the source rectangle to fit the destination. The input
 * bitmap is then handed back to the pool.
 */
package app.image.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import coil.bitmap.BitmapPool
import app.util.CoreUtils
import com.welnenia.apiClient.models.Crop
import app.transform.Transformation

class CropTransformation(val crop: Crop) : Transformation {
    /**
     * The key embeds the crop's string form, so crops that print differently produce different
     * keys.
     */
    override fun key() = "${javaClass.name}-$crop"

    override fun transform(pool: BitmapPool, bitmap: Bitmap): Bitmap {
        val width = CoreUtils.roundFloat(crop.w * bitmap.width)
        val height = CoreUtils.roundFloat(crop.h * bitmap.height)
        val result =  pool.get(width, height, bitmap.config ?: Bitmap.Config.ARGB_8888)

        result.setHasAlpha(true)

        val destRect = Rect(0, 0, width, height)
        // For a 200x100 bitmap with crop x=0.25 and w=0.5, the left edge is 50 and the right edge
        // is 150.
        val sourceRect = Rect(
            CoreUtils.roundFloat(crop.x * bitmap.width),
            CoreUtils.roundFloat(crop.y * bitmap.height),
            CoreUtils.roundFloat((crop.x + crop.w) * bitmap.width),
            CoreUtils.roundFloat((crop.y + crop.h) * bitmap.height))
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, sourceRect, destRect, null)
        // The input goes back to the pool here, so callers must not use it after transform
        // returns.
        pool.put(bitmap)
        return result
    }
}
