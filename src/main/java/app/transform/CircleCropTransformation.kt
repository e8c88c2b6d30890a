/*
 * Crops a bitmap to a circle centered on its shorter side, drawing into a pooled square bitmap.
 * Instances hold no state, so equals, hashCode and key treat all of them as one.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.bitmap.BitmapPool
import app.util.nonNullConfig

class CircleCropTransformation : Transformation {
    override fun transform(pool: BitmapPool, toTransform: Bitmap): Any {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // For a 300x200 input, size is 200, x is 50 and y is 0, so the bitmap shifts left 50 under
        // a radius-100 circle.
        val size = Math.min(toTransform.width, toTransform.height)

        // Offsets that center the source bitmap on the square result.
        val x = (toTransform.width - size) / 2.0f
        val y = (toTransform.height - size) / 2.0f

        val result = pool.get(size, size, nonNullConfig(toTransform))

        val canvas = Canvas(result)
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        // The circle must be drawn first, because SRC_IN then keeps bitmap pixels only where the
        // circle is opaque.
        paint.setXfermode(srcInXfermode)
        canvas.drawBitmap(toTransform, -x, -y, paint)
        return result
    }

    /** The key to use to uniquely identify this transformation.  */
    override fun key(): String {
        return javaClass.name
    }

    override fun equals(o: Any?): Boolean {
        return o is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "CircleCropTransformation()"
    }

    private companion object {
        val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
}
