/*
 * Shows a camera PreviewView that fills its space. When the ProcessCameraProvider future
 * completes, a CameraBindingListener runs on the main executor with that future, the lifecycle
 * owner, the QR callback and the view.
 */
package app.barcode

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun qrScanner(onQrFoundCallback: QrCodeCallback) {
    // Both values are read from composition locals and captured by the factory lambda below.
    val lifecycle = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Remembered, so recompositions reuse the same provider future rather than requesting a new
    // one.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    // The preview view is bound to the camera once the provider is ready
    AndroidView(
        factory = { factoryContext ->
            val previewView = PreviewView(factoryContext)
            val executor = ContextCompat.getMainExecutor(factoryContext)

            cameraProviderFuture.addListener(CameraBindingListener(
                cameraProviderFuture,
                lifecycle,
                onQrFoundCallback,
                executor,
                previewView
            ), executor)
            previewView
        },
        modifier = Modifier.fillMaxSize()
    )
}
