package app.barcode

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zznx
import com.google.android.gms.internal.mlkit_vision_common.zzkc
import com.google.android.gms.internal.mlkit_vision_common.zzke
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.google.mlkit.vision.common.internal.MobileVisionBase
import og.i_2
import ug.h_2
import z.o0_2
import java.util.concurrent.Executor

/**
 * Image analyzer that runs barcode scanning on each camera frame and passes the raw values to the
 * listener.
 */
class BarcodeAnalyzer(
    private val listener: QrCodeCallback,
    private val executor: Executor
) : androidx.camera.core.e_2.a_2 {

    private val scanner: BarcodeScannerImpl

    init {
        val options = qg.b_2(256)

        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.")
        val mlKitVisionBarcode = i_2.c()
            .a(ug.d_2::class.java)
        val barcodeScannerOptions = mlKitVisionBarcode.a.get(options) as h_2
        val sharedPrefManager = mlKitVisionBarcode.b
        val executor = sharedPrefManager.a.get() as Executor
        val zznm = zznx.zzb(if (ug.a_2.c()) "barcode-scanning" else "play-services-mlkit-barcode-scanning")
        scanner = BarcodeScannerImpl(
            options,
            barcodeScannerOptions,
            executor,
            zznm
        )
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun a(imageProxy: androidx.camera.core.l_2) {
        val image = (imageProxy as androidx.camera.core.d_2).X()

        if (image == null) return

        val rotation = (imageProxy as o0_2).q.c()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(image, "Please provide a valid image")

        // checkArgument throws IllegalArgumentException for any rotation other than these four
        // values.
        val anyOf = rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270
        Preconditions.checkArgument(anyOf, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.")
        Preconditions.checkArgument(
            image.format == 256 || image.format == 35,
            "Only JPEG and YUV_420_888 are supported now"
        )
        val planes = image.planes

        val limit: Int
        // JPEG frames are decoded and rotated upright, YUV frames keep their rotation
        val vgInputImage = if (image.format == 256) {
            limit = image.planes[0].buffer.limit()
            val rotationDegrees = rotation

            Preconditions.checkArgument(image.format == 256, "Only JPEG is supported now")
            val planes1 = image.planes
            // A JPEG frame must carry its whole encoded image in one plane.
            if (planes1 == null || planes1.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }

            val buffer1 = planes1[0].buffer
            // Rewinding makes the read start at 0 and makes remaining() cover the whole encoded
            // buffer, even if the buffer was read before.
            buffer1.rewind()
            val capacity = buffer1.remaining()
            val bytes = ByteArray(capacity)
            buffer1.get(bytes)
            val rawBitmap = BitmapFactory.decodeByteArray(bytes, 0, capacity)

            val bitmapWidthOld = rawBitmap.width
            val bitmapHeightOld = rawBitmap.height

            // A zero rotation copies the bitmap unchanged. Otherwise the matrix turns it, so a
            // 640x480 bitmap at 90 degrees becomes 480x640.
            val correctedBitmap = if (rotationDegrees == 0) {
                Bitmap.createBitmap(rawBitmap, 0, 0, bitmapWidthOld, bitmapHeightOld)
            } else {

                val rotationMatrix = Matrix()
                rotationMatrix.postRotate(rotationDegrees.toFloat())
                Bitmap.createBitmap(
                    rawBitmap, 0, 0,
                    bitmapWidthOld,
                    bitmapHeightOld,
                    rotationMatrix, true
                )
            }
            vg.a_2(correctedBitmap)
        } else {
            val planMapMachineLearning = planes
            // Each plane is rewound so that scanning reads it from the start.
            for (plane in planMapMachineLearning) {
                if (plane.buffer != null) {
                    plane.buffer.rewind()
                }
            }
            val yuvInputImage = vg.a_2(
                image,
                image.width,
                image.height,
                rotation
            )
            // A 4:2:0 frame has a full luma plane plus two quarter-size chroma planes, so it is
            // 1.5 times plane 0. A 307200-byte plane gives 460800.
            limit = image.planes[0].buffer.limit() * 3 / 2
            yuvInputImage
        }
        val format = image.format
        val height = image.height
        val width = image.width

        zzke.zza(
            zzkc.zzb("vision-common"),
            format,
            5,
            elapsedRealtime,
            height,
            width,
            limit,
            rotation
        )

        val visionBase: MobileVisionBase<*> = scanner
        // The closed check and the submit share the scanner's lock, so the detector cannot be
        // closed between them.
        val task: Task<List<Barcode>> = synchronized(visionBase) {
            Preconditions.checkNotNull(vgInputImage, "InputImage can not be null")
            if (visionBase.c.get()) {
                Tasks.forException(MlKitException("This detector is already closed!", 14))
            } else if (vgInputImage.c >= 32 && vgInputImage.d >= 32) {
                visionBase.d.a(
                    visionBase.x,
                    wg.e_2(visionBase, vgInputImage),
                    visionBase.q.token
                ) as Task<List<Barcode>>
            } else {
                Tasks.forException(MlKitException("InputImage width and height should be at least 32!", 3))
            }
        }

        // Every result is forwarded, including empty lists and null raw values.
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
