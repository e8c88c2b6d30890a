package app.barcode

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.y_2
import r1.f_2
import t0.h1_2

/**
 * Camera preview that reports scanned codes to the callback.
 */
@Composable
fun qrScanner(onQrFoundCallback: QrCodeCallback) {
    val lifecycle = y_2.d_4.current
    val context = y_2.b_4.current

    // Remembered so that recomposition reuses one provider future instead of requesting it again.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    // The preview view is bound to the camera once the provider is ready
    d3.b_2.a(
        factory = { factoryContext ->
            val previewView = i0.l_2(factoryContext)
            val executor = t3.a_2.e(factoryContext)

            cameraProviderFuture.addListener(CameraBindingListener(
                cameraProviderFuture,
                lifecycle,
                onQrFoundCallback,
                executor,
                previewView
            ), executor)
            previewView
        },
        modifier = h1_2.g(f_2.a_2.c)
    )
}
