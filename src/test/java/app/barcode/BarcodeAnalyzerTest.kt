/*
 * Drives BarcodeAnalyzer with a hand-built JPEG camera frame under Robolectric. setUp initializes
 * ML Kit by hand and gives the analyzer a callback that records every code list, plus an executor
 * that runs each task at once on the submitting thread. One test waits until the frame is closed
 * after a scan. The other checks that a rotation other than a right angle throws at once.
 */
package app.barcode

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import org.robolectric.RuntimeEnvironment
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BarcodeAnalyzerTest {

    /**
     * Every list passed to onQrFound, in call order; an empty list here means the callback never
     * ran.
     */
    private val found = mutableListOf<List<String?>>()
    private lateinit var analyzer: BarcodeAnalyzer

    @Before
    fun setUp() {
        // What ML Kit's init provider does when the app starts.
        MlKitContext.initializeIfNeeded(
            RuntimeEnvironment.getApplication(),
            listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar())
        )
        analyzer = BarcodeAnalyzer(object : QrCodeCallback {
            override fun onQrFound(code: List<String?>) { found.add(code) }
        }, Executor { it.run() })
    }

    @Test
    fun cameraFrameIsHandedToTheScannerAndClosedWhenTheScanEnds() {
        // A 16x16 frame is turned down by the scanner itself (the scanning engine is native code
        // that does not run on the JVM), so the scan ends with no codes.
        val frame = JpegFrame(rotation = 90, size = 16)
        analyzer.analyze(frame)
        // Allows up to ten seconds, because the scan completes asynchronously.
        val deadline = System.currentTimeMillis() + 10_000
        while (!frame.closed && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs anything queued on the main thread while the test thread
            // waits.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // closed only becomes true through the frame's close, so this shows the analyzer released
        // the frame.
        assertTrue(frame.closed)
        // No codes were reported for the blank frame.
        assertTrue(found.isEmpty())
    }

    @Test
    fun frameWithAnUnsupportedRotationIsRejected() {
        val frame = JpegFrame(rotation = 45, size = 64)
        // analyze throws directly, so no waiting or looper idling is needed here.
        val error = assertThrows(IllegalArgumentException::class.java) { analyzer.analyze(frame) }
        assertEquals("Invalid rotation. Only 0, 90, 180, 270 are supported currently.", error.message)
    }

    /** A JPEG camera frame of one plane, as CameraX hands it to an analyzer. */
    private class JpegFrame(private val rotation: Int, private val size: Int) : ImageProxy {
        /**
         * Set by close and polled from the test thread.
         */
        var closed = false
        /**
         * A blank bitmap of the given size, compressed at quality 90, supplies the frame's JPEG
         * bytes.
         */
        private val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        private val plane = object : Image.Plane() {
            private val buffer = ByteBuffer.wrap(jpeg)
            // Row and pixel stride are zero because the plane holds compressed bytes, not a pixel
            // grid.
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = buffer
        }
        private val image = object : Image() {
            override fun getFormat() = ImageFormat.JPEG
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getPlanes(): Array<Plane> = arrayOf(plane)
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun close() {}
        }

        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = size
        override fun getWidth() = size
        /**
         * The proxy's own plane list is empty; the JPEG bytes are reachable only through getImage
         * and its single plane.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImage(): Image = image
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            // Reports the rotation given to the constructor; 45 is the value used to trigger the
            // rejection.
            override fun getRotationDegrees() = rotation
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }
}
