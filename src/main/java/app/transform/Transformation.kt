package app.transform

import android.graphics.Bitmap
import coil.bitmap.BitmapPool

/**
 * An interface that can apply a transformation to a
 * [Bitmap], returning a new transformed result.
 */
interface Transformation {
    /**
     * Returns the transformed result for the given Bitmap, using bitmaps from the provided pool.
     */
    fun transform(pool: BitmapPool, toTransform: Bitmap): Any

    /**
     * The key to use to uniquely identify this transformation.
     */
    fun key(): String
}
