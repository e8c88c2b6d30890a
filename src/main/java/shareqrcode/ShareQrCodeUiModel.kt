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
