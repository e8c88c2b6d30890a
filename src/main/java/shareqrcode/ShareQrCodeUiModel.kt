package shareqrcode

import android.graphics.Bitmap
import app.state2.EntityId.PostId
import bitmaps.createQrBitmap
import androidx.compose.ui.graphics.Color

data class ShareQrCodeUiModel(
    val postId: PostId,
    val code: String?,
    val bgColor: Color,
) {
    /** What the QR encodes: the unlock code, or the post's id when it has none, as [createQrBitmap]. */
    val qrCodeContent: String get() = code ?: postId.uuid

    val color: Color get() = bgColor

    /**
     * Generated once on first read. It sits outside the constructor, so equals and hashCode ignore
     * it.
     */
    val qrBitmap: Bitmap by lazy {
        val bitmap: Bitmap = createQrBitmap(
            postId = postId,
            code = code,
        )

        bitmap
    }
}
