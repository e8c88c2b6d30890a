/*
 * Connects CameraX analysis frames to an ML Kit scanner limited to QR codes, and reports each
 * frame's raw values to a QrCodeCallback. analyze first checks the rotation and format. JPEG
 * frames are then decoded into a Bitmap and turned upright, while YUV frames pass through with
 * their rotation. The scan runs asynchronously: its success listener collects the values, and its
 * completion listener closes the frame.
 */
package app.barcode

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor

class BarcodeAnalyzer(
    private val listener: QrCodeCallback,
    private val executor: Executor
) : ImageAnalysis.Analyzer {

    private val scanner: BarcodeScanner

    init {
        // Because the client is limited to QR codes, process reports no other barcode format.
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        scanner = BarcodeScanning.getClient(options)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Null when the proxy holds no media image; such frames are skipped before any check runs.
        val image = imageProxy.image

        if (image == null) return

        val rotation = imageProxy.imageInfo.rotationDegrees
        Preconditions.checkNotNull(image, "Please provide a valid image")

        // Any other rotation makes checkArgument throw IllegalArgumentException, and so does any
        // format other than 256 or 35.
        val anyOf = rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270
        Preconditions.checkArgument(anyOf, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.")
        Preconditions.checkArgument(
            image.format == 256 || image.format == 35,
            "Only JPEG and YUV_420_888 are supported now"
        )
        val planes = image.planes

        // JPEG frames are decoded and rotated upright, YUV frames keep their rotation
        val vgInputImage = if (image.format == 256) {
            val rotationDegrees = rotation

            Preconditions.checkArgument(image.format == 256, "Only JPEG is supported now")
            val planes1 = image.planes
            if (planes1 == null || planes1.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }

            val buffer1 = planes1[0].buffer
            // Rewinding reads the whole JPEG from position zero, whatever position an earlier
            // reader left; remaining then equals the byte count.
            buffer1.rewind()
            val capacity = buffer1.remaining()
            val bytes = ByteArray(capacity)
            buffer1.get(bytes)
            val rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, capacity)

            val bitmapWidthOld = rawBitmap.width
            val bitmapHeightOld = rawBitmap.height

            val correctedBitmap = if (rotationDegrees == 0) {
                Bitmap.createBitmap(rawBitmap, 0, 0, bitmapWidthOld, bitmapHeightOld)
            } else {

                val rotationMatrix = Matrix()
                rotationMatrix.postRotate(rotationDegrees.toFloat())
                // The matrix with filtering on turns the image, and a 90 or 270 degree turn swaps
                // the sides, so a 640x480 frame becomes 480x640.
                Bitmap.createBitmap(
                    rawBitmap, 0, 0,
                    bitmapWidthOld,
                    bitmapHeightOld,
                    rotationMatrix, true
                )
            }
            // Rotation is 0 here because the bitmap is already upright.
            InputImage.fromBitmap(correctedBitmap, 0)
        } else {
            val planMapMachineLearning = planes
            for (plane in planMapMachineLearning) {
                if (plane.buffer != null) {
                    plane.buffer.rewind()
                }
            }
            // YUV frames are not rotated in memory; the scanner is given the rotation instead.
            InputImage.fromMediaImage(image, rotation)
        }
        // The scanner rejects a closed detector and images smaller than 32x32 with a failed task.
        val task: Task<List<Barcode>> = scanner.process(vgInputImage)

        // There is one entry per detected code, null where rawValue is null, and an empty list
        // still reaches the listener; the completion listener then closes the proxy after either
        // success or failure.
        task.addOnSuccessListener { barcodeList ->
            val barcodeStringList = mutableListOf<String?>()
            for (barcode in barcodeList) {
                barcodeStringList.add(barcode.rawValue)
            }
            listener.onQrFound(barcodeStringList)
        }
            .addOnFailureListener { }
            .addOnCompleteListener { imageProxy.close() }
    }
}
