package app.transform

import android.graphics.Bitmap
import coil.bitmap.BitmapPool
import coil.size.Size

/**
 * An interface that can apply a transformation to a
 * [Bitmap], returning a new transformed result. An image request applies it as its own
 * transformation.
 */
interface Transformation : coil.transform.Transformation {
    /**
     * Returns the transformed result for the given Bitmap, using bitmaps from the provided pool.
     */
    fun transform(pool: BitmapPool, toTransform: Bitmap): Any

    /**
     * The key to use to uniquely identify this transformation.
     */
    override fun key(): String

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap =
        transform(pool, input) as Bitmap
}
