package app.ui.asset

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseBooleanArray
import androidx.appcompat.widget.o_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.util.fastForEach
import app.createModule.preview.PotentialAsset
import app.ui.common.AppColors2
import com.welnenia.apiClient.models.Crop
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import t5.h_2
import w1.s_2

@Composable
fun calculateDominantColor(
    bitmapForDominantColor: Bitmap,
    crop: Crop,
    onCalculated: (s_2) -> Unit,
) {
    // Recalculate whenever the bitmap or the crop changes, off the main thread
    LaunchedEffect(bitmapForDominantColor, crop) {
        // The nested launch runs in the effect's scope, so it is cancelled when the keys change,
        // and onCalculated is called on a background thread.
        launch(Dispatchers.Default) {
            computeDominantColor(bitmapForDominantColor, crop, onCalculated)
        }
    }
}

@Composable
fun loadBitmaps(
    requestsList: List<BitmapRequest>,
    onLoaded: (bitmap: Bitmap, index: Int) -> Unit
) {
    val context = LocalContext.current
    val videoUriFetcher = o5.p_2(context)
    LaunchedEffect(requestsList) {
        launch(Dispatchers.Default) {
            requestsList.forEach { req ->
                val request = h_2.a_2(context).apply {
                    if (req.isVideo) {
                        // Videos are loaded through the video fetcher
                        i = Pair(videoUriFetcher, Uri::class.java)
                    }
                    // Gives a one-element list when a transformation is set, otherwise an empty
                    // one.
                    k = req.transformation?.let { transformation ->
                        listOfNotNull(transformation)
                            .toList()
                    } ?: emptyList()
                    c = req.uri
                    u = false
                    c(object : v5.b_2 {
                        override fun c(result: Drawable) {
                            // Throws ClassCastException if the loaded drawable is not a
                            // BitmapDrawable.
                            val bitmap = (result as BitmapDrawable).bitmap
                            // req.index lets the caller match each bitmap to its request.
                            onLoaded(bitmap, req.index)
                        }

                        override fun a() {

                        }

                        override fun d(drawable: Drawable?) {

                        }
                    })
                }.a()
                c0.e_2.H(context).a(request)
            }
        }
    }
}

// Largest pixel count that is quantized without down-scaling the bitmap first
private const val AndroidColorPalette_DEFAULT_RESIZE_BITMAP_AREA = 12544

/**
 * Picks the most populous colour in the cropped region of [safeBitmap] and passes it,
 * blended with the scrim colour, to [onCalculated].
 */
fun computeDominantColor(
    safeBitmap: Bitmap,
    crop: Crop,
    onCalculated: (s_2) -> Unit,
) {

    // Crop region in bitmap pixels
    val left = crop.x * safeBitmap.width
    // Crop values scale with the bitmap size: crop.x = 0.25 on a 400-pixel-wide bitmap gives left
    // = 100.
    val right = left + ((crop.w) * safeBitmap.width)
    val top = crop.y * safeBitmap.height
    val bottom = top + ((crop.h) * safeBitmap.height)
    val targets = arrayListOf<x4.c_2>()
    val filters = mutableListOf<x4.b_2.b_3>()

    require(!safeBitmap.isRecycled) { "Bitmap is not valid" }
    filters.add(x4.b_2.a)

    targets.add(x4.c_2.d)
    targets.add(x4.c_2.e)
    targets.add(x4.c_2.f)
    targets.add(x4.c_2.g)
    targets.add(x4.c_2.h)
    targets.add(x4.c_2.i)
    val rect = Rect().apply { set(0, 0, safeBitmap.width, safeBitmap.height) }.also {
        // intersect clips rect to the overlap in place; with no overlap it returns false and this
        // throws.
        require(
            it.intersect(
                left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )
        ) { "The given region must intersect with the Bitmap's dimensions." }
    }

    filters.add(DominantColorFilter)

    var scaledBitmap = safeBitmap

    // Down-sample bitmaps larger than the resize area before quantizing
    var scale = -1.0
    val bitmapArea = safeBitmap.width * safeBitmap.height
    if (bitmapArea > AndroidColorPalette_DEFAULT_RESIZE_BITMAP_AREA) {
        // A 224x224 bitmap has area 50176, so scale = sqrt(12544 / 50176) = 0.5 and it becomes
        // 112x112.
        scale = sqrt(
            AndroidColorPalette_DEFAULT_RESIZE_BITMAP_AREA / bitmapArea.toDouble()
        )
    }
    // A scale of -1 means the bitmap is small enough to use unchanged.
    if (scale <= 0) {
    } else {
        val width = Math.ceil((safeBitmap.width * scale)).toInt()
        val height = Math.ceil((safeBitmap.height * scale)).toInt()
        scaledBitmap = Bitmap.createScaledBitmap(safeBitmap, width, height, false)
    }

    if (scaledBitmap !== safeBitmap) {
        // If we have a scaled bitmap and we have an region, we need to adjust the region to the newly
        // scaled bitmap

        val scaleRatio = scaledBitmap.width / safeBitmap.width.toDouble()
        // The width ratio also scales the vertical edges. Floor and ceil only ever widen the
        // region, and it is clamped to the scaled size.
        rect.left = Math.floor((rect.left.toDouble() * scaleRatio)).toInt()
        rect.top = Math.floor((rect.top * scaleRatio)).toInt()
        rect.right = Math.min(Math.ceil(rect.right * scaleRatio).toInt(), scaledBitmap.width)
        rect.bottom = Math.min(Math.ceil(rect.bottom * scaleRatio).toInt(), scaledBitmap.height)
    }

    val bitmapWidth = scaledBitmap.width
    val bitmapHeight = scaledBitmap.height

    // Read the pixel data from the bitmap
    val pixels = IntArray(bitmapWidth * bitmapHeight)
    scaledBitmap.getPixels(
        pixels, 0, bitmapWidth, 0, 0,
        bitmapWidth, bitmapHeight
    )

    val cropWidth = rect.width()
    val cropHeight = rect.height()
    val cropTransparentPixels = IntArray(cropWidth * cropHeight)

    var pixelRow: Int
    var pixelColumn: Int
    for (i in 0 until cropHeight) { // rows
        pixelRow = rect.top + i
        pixelColumn = pixelRow * bitmapWidth
        // Each crop row starts at row * bitmapWidth + rect.left in the full pixel array.
        System.arraycopy(
            pixels,
            pixelColumn + rect.left,
            cropTransparentPixels,
            i * cropWidth,
            cropWidth
        )
    }

    val filtersArray = if (filters.isEmpty()) null else filters.toTypedArray<x4.b_2.b_3>()
    val palette = x4.a_2(cropTransparentPixels, 16, filtersArray)

    // Only the scaled copy is recycled, never the caller's bitmap.
    if (scaledBitmap !== safeBitmap) {
        scaledBitmap.recycle()
    }
    val swatches: List<x4.b_2.c_2> = palette.c

    val usedColors = SparseBooleanArray()
    val targetColors = n0.a_2<x4.c_2, x4.b_2.c_2?>()
    var dominantSwatch: x4.b_2.c_2? = null
    run {
        // Starting at Int.MIN_VALUE means the first swatch is always taken, and ties keep the
        // earliest one.
        var highestPopulation = Int.MIN_VALUE
        swatches.forEach {
            if (it.e > highestPopulation) {
                dominantSwatch = it
                highestPopulation = it.e
            }
        }
    }
    // Best score found so far for the target being processed
    var maxScore = 0f
    // A swatch qualifies when hsl[1] is within a[0]..a[2], hsl[2] is within b[0]..b[2], and its d
    // is not used yet. Its score adds each weight in c times closeness to a[1] and b[1], plus e
    // relative to the largest e.
    fun transparentVibrantMutedColors(
        swatch: x4.b_2.c_2,
        parameter: x4.c_2
    ) {
        var swatch1 = swatch
        val hsl: FloatArray = swatch1.b()
        if (hsl[1] >= parameter.a[0] && (hsl[1] <= parameter.a[2])
            && (hsl[2] >= parameter.b[0]) && (hsl[2] <= parameter.b[2])
            && !usedColors[swatch1.d]) {
            // Score the swatch by weighted saturation, luminance and population
            val maxPopulation: Int = (dominantSwatch?.e
                ?: 1)
            val saturationScore =
                if ((parameter.c[0] > 0)
                ) (parameter.c[0] * (1f - abs((hsl[1] - parameter.a[1])))) else 0f
            val luminanceScore =
                if ((parameter.c[1] > 0)
                ) (parameter.c[1] * (1f - abs((hsl[2] - parameter.b[1])))) else 0f
            val populationScore =
                if ((parameter.c[2] > 0
                    )
                ) ((swatch1.e.toFloat() / maxPopulation) * parameter.c[2]) else 0f
            val compositeScore =
                saturationScore + luminanceScore + populationScore
            // The first qualifying swatch for a target is always stored.
            val isScoreHigher = targetColors[parameter] == null || compositeScore > maxScore
            if (isScoreHigher) {
                maxScore = compositeScore
                targetColors[parameter] = swatch1
            }
        }
    }
    // Target order matters: a swatch chosen for an earlier target is skipped by later ones.
    targets.fastForEach { target: x4.c_2 ->
        target.c.normalize()
        swatches.forEach {
            transparentVibrantMutedColors(it, target)
        }
        val maxScoreSwatch: x4.b_2.c_2? = targetColors[target]
        if (maxScoreSwatch != null) {
            usedColors.append(maxScoreSwatch.d, true)
        }
        targetColors[target] = maxScoreSwatch
    }
    usedColors.clear()
    // With no swatches, onCalculated is never called.
    val dominantSwatchDominatedchooser: x4.b_2.c_2? = palette.c.maxByOrNull { it.e }
    if (dominantSwatchDominatedchooser != null) {
        val backdrop = o_2.b(dominantSwatchDominatedchooser.d)
        val scrim = AppColors2.ScrimColor
        val resultColor = AppColors2.blend(backdrop, scrim)
        onCalculated.invoke(resultColor)
    }
}

private fun FloatArray.normalize() {
    // Divides positive weights by their sum and leaves others untouched: [1, 3, 0] becomes [0.25,
    // 0.75, 0].
    val length = this.filter { it > 0 }.reduceOrNull { i1, i2 -> i1 + i2 } ?: return
    if (length != 0f) {
        for (i in indices) {
            if (this[i] > 0) {
                this[i] = this[i] / length
            }
        }
    }
}

/**
 * A transformation is matched by list position. A null or shorter list gives null.
 */
fun List<PotentialAsset>.toBitmapRequests(transformations: List<w5.b_2>?): List<BitmapRequest> {
    return this.mapIndexed { index, asset ->
        BitmapRequest(
            uri = asset.uri,
            index = index,
            isVideo = asset.videoData != null,
            transformation = transformations?.getOrNull(index)
        )
    }
}
