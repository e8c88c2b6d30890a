/*
 * Loads asset bitmaps through Coil and derives a colour from a cropped region of a bitmap.
 * loadBitmaps enqueues one request per BitmapRequest and reports each decoded bitmap with its
 * index. calculateDominantColor runs computeDominantColor off the main thread whenever its inputs
 * change. computeDominantColor maps the crop to pixels, down-samples large bitmaps, copies the
 * cropped pixels into a new bitmap, builds a Palette from them, and hands the most populous
 * swatch, blended with the scrim colour, to the callback. toBitmapRequests builds the request list
 * from assets by position.
 */
package app.ui.asset

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseBooleanArray
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import app.transform.Transformation
import app.createModule.preview.PotentialAsset
import app.ui.common.AppColors2
import com.welnenia.apiClient.models.Crop
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coil.fetch.VideoFrameUriFetcher
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import kotlinx.coroutines.awaitCancellation

@Composable
fun calculateDominantColor(
    bitmapForDominantColor: Bitmap,
    crop: Crop,
    onCalculated: (Color) -> Unit,
) {
    // Recalculate whenever the bitmap or the crop changes, off the main thread
    LaunchedEffect(bitmapForDominantColor, crop) {
        launch(Dispatchers.Default) {
            // onCalculated is invoked on this background coroutine, not on the main thread.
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
    val videoUriFetcher = VideoFrameUriFetcher(context)
    // A new requestsList cancels the previous effect, and the finally block below disposes its
    // pending requests.
    LaunchedEffect(requestsList) {
        launch(Dispatchers.Default) {
            val disposables = mutableListOf<Disposable>()
            requestsList.forEach { req ->
                val request = ImageRequest.Builder(context).apply {
                    // Non-video requests use Coil's default fetchers for the uri.
                    if (req.isVideo) {
                        // Videos are loaded through the video fetcher
                        fetcher(videoUriFetcher)
                    }
                    // A null transformation gives an empty list, so no transformation is applied.
                    transformations(req.transformation?.let { transformation ->
                        listOfNotNull(transformation)
                            .toList()
                    } ?: emptyList())
                    data(req.uri)
                    // Software bitmaps are required so their pixels can be read, as getPixels in
                    // computeDominantColor does; hardware bitmaps cannot be read that way.
                    allowHardware(false)
                    target(object : coil.target.Target {
                        override fun onSuccess(result: Drawable) {
                            // This assumes Coil delivers a BitmapDrawable; any other drawable type
                            // throws ClassCastException here.
                            val bitmap = (result as BitmapDrawable).bitmap
                            // Requests finish in any order, so the index tells the caller which
                            // request this bitmap belongs to.
                            onLoaded(bitmap, req.index)
                        }

                        override fun onStart(placeholder: Drawable?) {

                        }

                        // Failed loads are ignored, so onLoaded is never called for that index.
                        override fun onError(error: Drawable?) {

                        }
                    })
                }.build()
                disposables.add(context.imageLoader.enqueue(request))
            }
            try {
                // Keeps the coroutine suspended so the requests live as long as the effect;
                // cancellation runs the finally block.
                awaitCancellation()
            } finally {
                disposables.forEach { it.dispose() }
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
    onCalculated: (Color) -> Unit,
) {

    // Crop region in bitmap pixels
    val left = crop.x * safeBitmap.width
    // Crop values act as fractions of the bitmap size: with x=0.25, w=0.5 and width 400, left is
    // 100 and right is 300.
    val right = left + ((crop.w) * safeBitmap.width)
    val top = crop.y * safeBitmap.height
    val bottom = top + ((crop.h) * safeBitmap.height)
    val targets = arrayListOf<Target>()
    val filters = mutableListOf<Palette.Filter>()

    // Throws IllegalArgumentException if the bitmap was recycled, before any pixels are read.
    require(!safeBitmap.isRecycled) { "Bitmap is not valid" }
    // The palette builder below adds the palette's default filter first.

    targets.add(Target.LIGHT_VIBRANT)
    targets.add(Target.VIBRANT)
    targets.add(Target.DARK_VIBRANT)
    targets.add(Target.LIGHT_MUTED)
    targets.add(Target.MUTED)
    targets.add(Target.DARK_MUTED)
    // Each target's saturation, lightness and population weights, normalized below.
    val weights = targets.associateWith { floatArrayOf(it.saturationWeight, it.lightnessWeight, it.populationWeight) }
    // intersect clips the rect to the bitmap bounds; if the crop lies fully outside, require
    // throws. The float edges are truncated by toInt.
    val rect = Rect().apply { set(0, 0, safeBitmap.width, safeBitmap.height) }.also {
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
    // Example: 400×300 is 120000 pixels, above 12544, so scale is sqrt(12544/120000) ≈ 0.3233 and
    // the copy is 130×97 after ceil.
    if (bitmapArea > AndroidColorPalette_DEFAULT_RESIZE_BITMAP_AREA) {
        scale = sqrt(
            AndroidColorPalette_DEFAULT_RESIZE_BITMAP_AREA / bitmapArea.toDouble()
        )
    }
    // A scale of -1 marks a small bitmap that is used unchanged.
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
        rect.left = Math.floor((rect.left.toDouble() * scaleRatio)).toInt()
        rect.top = Math.floor((rect.top * scaleRatio)).toInt()
        rect.right = Math.min(Math.ceil(rect.right * scaleRatio).toInt(), scaledBitmap.width)
        rect.bottom = Math.min(Math.ceil(rect.bottom * scaleRatio).toInt(), scaledBitmap.height)
    }

    val bitmapWidth = scaledBitmap.width
    val bitmapHeight = scaledBitmap.height

    // Read the pixel data from the bitmap
    val pixels = IntArray(bitmapWidth * bitmapHeight)
    // Fills pixels row-major with stride bitmapWidth, so pixel (x, y) sits at y*bitmapWidth + x.
    scaledBitmap.getPixels(
        pixels, 0, bitmapWidth, 0, 0,
        bitmapWidth, bitmapHeight
    )

    val cropWidth = rect.width()
    val cropHeight = rect.height()
    val cropTransparentPixels = IntArray(cropWidth * cropHeight)

    var pixelRow: Int
    var pixelColumn: Int
    // Each crop row i copies cropWidth pixels, starting at column rect.left of bitmap row
    // rect.top+i, into offset i*cropWidth, packing the crop densely.
    for (i in 0 until cropHeight) { // rows
        pixelRow = rect.top + i
        pixelColumn = pixelRow * bitmapWidth
        System.arraycopy(
            pixels,
            pixelColumn + rect.left,
            cropTransparentPixels,
            i * cropWidth,
            cropWidth
        )
    }

    // filters always holds DominantColorFilter here, so each entry is added to the builder.
    val filtersArray = if (filters.isEmpty()) null else filters.toTypedArray<Palette.Filter>()
    // The cropped pixels are at most the resize area, so the palette quantizes them unscaled.
    val palette = Palette.from(Bitmap.createBitmap(cropTransparentPixels, cropWidth, cropHeight, Bitmap.Config.ARGB_8888))
        .maximumColorCount(16)
        .apply { filtersArray?.forEach { addFilter(it) } }
        .generate()

    // The scaled copy is only needed until its pixels are copied. The caller's bitmap is never
    // recycled here.
    if (scaledBitmap !== safeBitmap) {
        scaledBitmap.recycle()
    }
    val swatches: List<Palette.Swatch> = palette.swatches

    val usedColors = SparseBooleanArray()
    val targetColors = androidx.collection.ArrayMap<Target, Palette.Swatch?>()
    var dominantSwatch: Palette.Swatch? = null
    run {
        // Strict > keeps the first swatch when populations tie.
        var highestPopulation = Int.MIN_VALUE
        swatches.forEach {
            if (it.population > highestPopulation) {
                dominantSwatch = it
                highestPopulation = it.population
            }
        }
    }
    // Best score found so far for the target being processed
    var maxScore = 0f
    fun transparentVibrantMutedColors(
        swatch: Palette.Swatch,
        parameter: Target
    ) {
        var swatch1 = swatch
        val hsl: FloatArray = swatch1.hsl
        if (hsl[1] >= parameter.minimumSaturation && (hsl[1] <= parameter.maximumSaturation)
            && (hsl[2] >= parameter.minimumLightness) && (hsl[2] <= parameter.maximumLightness)
            && !usedColors[swatch1.rgb]) {
            // Score the swatch by weighted saturation, luminance and population
            val maxPopulation: Int = (dominantSwatch?.population
                ?: 1)
            // Each score term is weight × closeness. A normalized saturation weight of 0.5, with
            // saturation 0.8 and target 1.0, gives 0.5 × (1 − 0.2) = 0.4.
            val saturationScore =
                if ((weights.getValue(parameter)[0] > 0)
                ) (weights.getValue(parameter)[0] * (1f - abs((hsl[1] - parameter.targetSaturation)))) else 0f
            val luminanceScore =
                if ((weights.getValue(parameter)[1] > 0)
                ) (weights.getValue(parameter)[1] * (1f - abs((hsl[2] - parameter.targetLightness)))) else 0f
            val populationScore =
                if ((weights.getValue(parameter)[2] > 0
                    )
                ) ((swatch1.population.toFloat() / maxPopulation) * weights.getValue(parameter)[2]) else 0f
            val compositeScore =
                saturationScore + luminanceScore + populationScore
            // The first eligible swatch for a target is always stored; later ones replace it only
            // with a higher score.
            val isScoreHigher = targetColors[parameter] == null || compositeScore > maxScore
            if (isScoreHigher) {
                maxScore = compositeScore
                targetColors[parameter] = swatch1
            }
        }
    }
    // Targets run in list order, so LIGHT_VIBRANT chooses first.
    targets.fastForEach { target: Target ->
        weights.getValue(target).normalize()
        swatches.forEach {
            transparentVibrantMutedColors(it, target)
        }
        val maxScoreSwatch: Palette.Swatch? = targetColors[target]
        if (maxScoreSwatch != null) {
            // Marking the chosen rgb as used excludes it from every later target, since scoring
            // skips used colours.
            usedColors.append(maxScoreSwatch.rgb, true)
        }
        targetColors[target] = maxScoreSwatch
    }
    usedColors.clear()
    val dominantSwatchDominatedchooser: Palette.Swatch? = palette.swatches.maxByOrNull { it.population }
    // With no swatches the callback is never invoked.
    if (dominantSwatchDominatedchooser != null) {
        val backdrop = Color(dominantSwatchDominatedchooser.rgb)
        val scrim = AppColors2.ScrimColor
        val resultColor = AppColors2.blend(backdrop, scrim)
        onCalculated.invoke(resultColor)
    }
}

/**
 * Divides each positive entry by the sum of the positive entries, leaving others untouched: [1, 2,
 * 1] becomes [0.25, 0.5, 0.25]. With no positive entry it returns at once.
 */
private fun FloatArray.normalize() {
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
 * Each request's index is the asset's position. A null or too-short transformations list gives
 * that request a null transformation.
 */
fun List<PotentialAsset>.toBitmapRequests(transformations: List<Transformation>?): List<BitmapRequest> {
    return this.mapIndexed { index, asset ->
        BitmapRequest(
            uri = asset.uri,
            index = index,
            isVideo = asset.videoData != null,
            transformation = transformations?.getOrNull(index)
        )
    }
}
