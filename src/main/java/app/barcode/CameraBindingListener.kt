/*
 * Sets up the scanning camera in one pass once CameraX's provider future completes: it attaches
 * the preview surface, adds frame analysis and binds both to the lifecycle.
 */
package app.barcode

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * Runs once the camera provider is ready: binds the preview and a [BarcodeAnalyzer] that reports
 * to the callback to the back camera for the lifecycle.
 */
class CameraBindingListener(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lifecycle: LifecycleOwner,
    private val callback: QrCodeCallback,
    private val executor: Executor,
    private val previewView: PreviewView
) : Runnable {

    override fun run() {
        // When this runs as the future's listener, get() returns at once. If it runs earlier,
        // get() blocks until the provider is ready.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // Frames that arrive while the analyzer is busy are dropped and only the newest is kept,
        // so scanning never falls behind the camera.
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer is handed the same executor it runs on.
        analysis.setAnalyzer(executor, BarcodeAnalyzer(callback, executor))
        // Unbinding first clears the use cases of any earlier binding, so running again leaves
        // only this preview and analysis bound.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(lifecycle, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
    }
}
