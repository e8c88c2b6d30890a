/*
 * Passes the available width and a state-setting callback to QrCodeImage; when a bitmap lands in
 * that state, the recomposition shows it through QrCodeDisplay. Each change of bitmap or
 * background then attaches a one-shot listener and requests layout, so the holder's layout is
 * captured after its next pass.
 */
package shareqrcode

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import w1.s_2

@Composable
fun ShareQrCodeContainer(
    code: String?,
    bgColor: Long,
    description: String,
    holder: QrBitmapHolder,
) {
    BoxWithConstraints {
        val background = LocalQrBackground.current
        // Max width in pixels from the constraints, reused as the QR size.
        val bgSize = constraints.maxWidth

        val bitmapState = remember {
            mutableStateOf<Bitmap?>(null)
        }

        QrCodeImage(
            code = code,
            bgColor = s_2.k,
            size = bgSize,
            callback = remember(bitmapState) { BitmapStateSetterCallback(bitmapState) },
        )

        val bitmap = bitmapState.value
        val imageBitmap = bitmap?.asImageBitmap()
        if (imageBitmap != null) {
            QrCodeDisplay(
                imageBitmap = imageBitmap,
                bgColor = bgColor,
                description = description,
                background = background,
            )
        }

        // Also runs on first composition, when the bitmap is still null.
        LaunchedEffect(bitmap, background) {
            holder.layout.addOnLayoutChangeListener(
                BitmapOnLayoutListener(holder.layout, holder.onBitmapReady)
            )
            holder.layout.requestLayout()
        }
    }
}
