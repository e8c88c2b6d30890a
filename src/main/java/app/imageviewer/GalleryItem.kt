/*
 * Renders gallery posts as cropped image previews. GalleryItem sends remote posts to ModuleContent
 * and local posts to ModuleImages, and each picks a preview by layout type. Single-image remote
 * layouts go through AssetItem to CroppedAsset, which loads the thumbnail with Coil on the IO
 * dispatcher into a remembered bitmap state. BitmapPreview then shows it in a CropImageView zoomed
 * by computeScaleAndCenter. Local posts load every asset with its own CropTransformation into a
 * list state that fills one slot at a time.
 */
package app.imageviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.crop.editor.CropImageView
import app.domain.PhotoLayout
import app.image.crop.CropTransformation
import app.pager.ModulePost
import app.ui.asset.loadBitmaps
import app.ui.asset.toBitmapRequests
import app.ui.slider.AssetCropPreview
import app.ui.slider.BitmapCropRow
import app.ui.slider.showBitmapCrop
import app.ui.slider.showCropPreview
import com.welnenia.R
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Crop
import com.davemorrissey.labs.subscaleview.ImageSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun CroppedAsset(url: String?, crop: Crop?, modifier: Modifier) {
    Box(modifier = modifier) {
        val context = LocalContext.current
        // The state is keyed on url, so a new url starts again from null instead of keeping the
        // previous bitmap.
        val drawable = remember(url) { mutableStateOf<Bitmap?>(null) }

        val image = drawable.value
        // The effect restarts whenever url changes. The loaded bitmap reaches the state only
        // through CroppedAssetTarget, whose one writing callback is setPlaceholder.
        LaunchedEffect(url) {
            launch(Dispatchers.IO) {
                val request = loadCroppedAsset(context, url, drawable)
                context.imageLoader.execute(request)
            }
        }
        // Until the target writes a bitmap, the box stays empty.
        if (image != null) {
            BitmapPreview(image, crop)
        }
    }
}

/**
 * Hardware bitmaps are disabled so the result is a software bitmap that can be drawn and read as
 * an ordinary Bitmap.
 */
private suspend fun loadCroppedAsset(
    context: Context,
    url: String?,
    drawable: MutableState<Bitmap?>
) = ImageRequest.Builder(context)
    .data(url)
    .allowHardware(false)
    .target(CroppedAssetTarget(drawable))
    .build()

@Composable
fun BitmapPreview(bitmap: Bitmap, crop: Crop?) {
    val bitmapSize = IntSize(bitmap.width, bitmap.height)
    AndroidView(
        factory = { context ->
            CropImageView(context).apply {
                val view = this
                // Width and height are only meaningful after layout. Until then, setup is deferred
                // to ImageLayoutListener, which gets the same bitmap, crop and size.
                if (ViewCompat.isLaidOut(view) && !this.isLayoutRequested) {
                    handlesTouchEvents = false
                    setImage(ImageSource.cachedBitmap(bitmap))
                    // A null crop is treated as the whole image, with x and y at 0 and w and h at
                    // 1.
                    val (point, scale) = computeScaleAndCenter(
                        crop ?: Crop(0.0f, 0.0f, 1.0f, 1.0f),
                        view.width.toFloat(),
                        view.height.toFloat(),
                        bitmapSize
                    )
                    // The cap on zoom is lifted so the scale computed for a small crop region is
                    // not clamped.
                    maxScale = Float.MAX_VALUE
                    setScaleAndCenter(scale, point)
                } else {
                    addOnLayoutChangeListener(ImageLayoutListener(view, bitmap, crop, bitmapSize))
                }
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun ModuleContent(
    moduleType: PhotoLayout,
    urls: List<Asset>?,
    crop: Crop?,
    startingItem: Int?,
    icon: Int,
    modifier: Modifier
) {
    Box {
        // Evolution shows the asset at startingItem, or at index 0 when that is null. An
        // out-of-range index yields a null asset. Every layout outside the three named ones shows
        // the first asset.
        when (moduleType) {
            PhotoLayout.beforeAfter -> showCropPreview(urls, crop, modifier)
            PhotoLayout.doubleHorizontal -> AssetCropPreview(urls, crop, modifier)
            PhotoLayout.evolution -> AssetItem(
                urls?.getOrNull(startingItem ?: 0), crop, modifier
            )

            else -> AssetItem(urls?.firstOrNull(), crop, modifier)
        }

        // An icon value of 0 means no badge. Any other value shows the fixed ic_nft_fill drawable
        // in the bottom-end corner.
        if (icon != 0) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
            ) {
                Icon(
                    painterResource(R.drawable.ic_nft_fill),
                    null,
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
fun GalleryItem(baseGalleryItem: ModulePost, modifier: Modifier) {
    // Local posts without a gallery crop fall back to Crop.empty. ModulePost subtypes other than
    // these two render nothing.
    when (baseGalleryItem) {
        is ModulePost.LocalPost -> ModuleImages(
            baseGalleryItem.moduleType, baseGalleryItem.assets, baseGalleryItem.galleryCrop ?: Crop.empty, modifier
        )

        is ModulePost.RemotePost -> {
            val post = baseGalleryItem.post
            ModuleContent(
                post.module.layout,
                post.module.assets,
                post.galleryCrop,
                post.module.layoutOptions?.startingItem,
                baseGalleryItem.icon,
                modifier
            )
        }

        else -> {}
    }
}

@Composable
fun AssetItem(asset: Asset?, crop: Crop?, modifier: Modifier) {
    // If any link in the asset, formats or thumb360 chain is null, the request is built with a
    // null url.
    CroppedAsset(asset?.formats?.thumb360?.downloadUrl, crop, modifier)
}

@Composable
fun ModuleImages(
    moduleType: ModuleType,
    assets: List<PotentialAsset>?,
    galleryCrop: Crop,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        // A null or empty asset list leaves only the empty outer box.
        if (!assets.isNullOrEmpty()) {
            // There is one slot per asset, and each stays null until its bitmap arrives.
            val images =
                remember { mutableStateOf<List<Bitmap?>>(List(assets.size) { null }) }
            val transformations = assets.map {
                // Every asset must carry a crop, because the !! throws on a null one.
                CropTransformation(it.crop!!)
            }

            val requests = assets.toBitmapRequests(transformations)
            // Each loaded bitmap replaces its own index in a fresh copy of the list. Assigning a
            // new list, rather than mutating the old one, is what makes the state change and
            // recompose.
            loadBitmaps(requests) { loaded, index ->
                images.value = images.readBitmapList().toMutableList().also { i ->
                    i[index] = loaded
                }
            }

            when (moduleType) {
                ModuleType.BeforeAfter -> {
                    showBitmapCrop(
                        images.readBitmapList(),
                        galleryCrop,
                        Modifier.fillMaxSize()
                    )
                }

                ModuleType.Duo -> {
                    BitmapCropRow(
                        images.readBitmapList(), galleryCrop, Modifier.fillMaxSize()
                    )
                }

                else -> {
                    Box(modifier = modifier) {
                        images.readBitmapList().getOrNull(0)?.let {
                            BitmapPreview(it, galleryCrop)
                        }
                    }
                }
            }
        }
    }
}

// Maps the normalized crop rectangle onto the bitmap to get the view's scale and center point.
fun computeScaleAndCenter(
    crop: Crop,
    viewWidth: Float,
    viewHeight: Float,
    bitmapSize: IntSize
): ScaleAndCenter {
    val widthRatio = viewWidth / crop.w
    val bitmapWidth = bitmapSize.width.toFloat()
    val widthScale = widthRatio / bitmapWidth
    val heightScale = viewHeight / crop.h / bitmapSize.height
    // The larger of the two scales makes the crop fill the view on both axes. For example, with
    // crop x 0.25, y 0, w 0.5, h 1, a 500×500 view and a 1000×500 bitmap, both scales are 1,
    // giving a center of about (500, 250), the middle of the 250–750 crop span.
    val scale = maxOf(widthScale, heightScale)
    val left = crop.x * bitmapWidth
    // Each center is computed with its own axis's scale, not the chosen scale. A crop w or h of 0
    // divides by zero here and above.
    val centerX = viewWidth / widthScale / 2f + (1f / (crop.w * 2f * bitmapWidth) + left)
    val top = crop.y * bitmapSize.height
    val centerY = viewHeight / heightScale / 2f + (1f / (crop.h * 2f * bitmapSize.height) + top)
    return ScaleAndCenter(PointF(centerX, centerY), scale)
}

/**
 * This reads the state's value, so a call made during composition subscribes to later changes.
 */
private fun MutableState<List<Bitmap?>>.readBitmapList() = this.value
