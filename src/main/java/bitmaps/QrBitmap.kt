/*
 * Renders a post's code, or its id, as a QR bitmap using ZXing's QRCodeWriter.
 */
package bitmaps

import android.graphics.Bitmap
import android.graphics.Color
import app.state2.EntityId.PostId
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * The requested edge length, in pixels, for the encoded matrix.
 */
private const val QR_SIZE = 512

/** The unlock [code] of the post as a black-on-white QR image; a post without a code gets its id. */
fun createQrBitmap(postId: PostId, code: String?): Bitmap {
    val matrix = QRCodeWriter().encode(code ?: postId.uuid, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
    // The bitmap is sized from the matrix rather than from QR_SIZE, in case the encoder returns a
    // larger matrix.
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) {
        for (y in 0 until matrix.height) {
            // A set module is drawn black and an unset one white.
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    return bitmap
}
