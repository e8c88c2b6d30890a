/*
 * Turns a QR payload from a view model into a shareable bitmap and shows it with controls.
 * GenerateQr encodes the text with ZXing off the main thread into a square bitmap. QrCodeView
 * hosts that result in a hidden Android view tree, lays it out by hand and captures it as a
 * Bitmap. ShareQrCodeScreen stores that capture in state and shows it as a preview, with copy,
 * background, share and save controls around it. The background mode chosen on screen is read
 * during capture through the LocalQrBackground composition local, so a provider must sit above any
 * QrCodeDisplay that reads it.
 */
package shareqrcode

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.common.AppButton
import com.welnenia.ui.shareQrCode.ShareQrCodeViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import arrow.core.Either
import app.ui.toolbar.TopBar as AppTopBar
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.common.AppColors
import app.ui.common.appFontFamily as AppFontFamily
import app.ui.common.AppTypography
import app.ui.common.ButtonSpacer
import app.ui.common.CardShape
import app.ui.common.FillSpacer
import app.ui.common.ItemSpacer
import app.ui.common.LabelSpacer
import app.ui.common.SectionSpacer
import app.ui.common.SurfaceColor
import app.ui.common.TextSize
import app.ui.common.TextSpacer
import sharecard.requestStoragePermission as withStoragePermission
import sharecard.saveBitmapToPictures as saveBitmapToGallery
import sharecard.shareBitmap

/**
 * Static local with no usable default: reading it without a CompositionLocalProvider above throws
 * an IllegalStateException with this message.
 */
val LocalQrBackground = staticCompositionLocalOf<QrBackgroundMode> {
    error("No QrBackground provided")
}

/**
 * Encodes content as a QR code of size by size requested pixels, with set modules in white and the
 * rest in color, and passes the bitmap to onBitmapLoaded. Empty content or an exception during
 * encoding produces no callback at all, so callers keep whatever they held before. The callback is
 * invoked from the background coroutine launched here, not from the composition.
 */
@Composable
fun GenerateQr(
    content: String,
    color: Color,
    size: Int,
    onBitmapLoaded: (Bitmap) -> Unit,
) {
    // Keyed on all three inputs, so a change to any of them cancels the running encode and starts
    // a new one, while recomposing with equal values leaves it running.
    LaunchedEffect(content, color, size) {
        launch(Dispatchers.Default) {
            // The colors are inverted from the usual scheme: dark modules become white and the
            // light area takes the given color, so the code reads as white on color.
            val foregroundColor = Color.White.toArgb()
            val backgroundColor = color.toArgb()
            var bitmap: Bitmap? = null
            if (content.isNotEmpty()) {
                try {
                    // Only characters above 0xFF force a UTF-8 hint. For example, "café" stays
                    // within 0xFF and uses ZXing's default character set, while text containing
                    // U+4E2D gets UTF-8.
                    val encoding = when {
                        content.any { it.code > 0xFF } -> "UTF-8"
                        else -> null
                    }
                    // Hints stay null when no character set is needed, and ZXing accepts a null
                    // hint map.
                    val hints = encoding?.let {
                        EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
                            put(EncodeHintType.CHARACTER_SET, it)
                        }
                    }
                    // ZXing throws WriterException when the content cannot fit in a QR code, and
                    // the catch below swallows it.
                    val bitMatrix = MultiFormatWriter().encode(
                        content,
                        BarcodeFormat.QR_CODE,
                        size,
                        size,
                        hints,
                    )
                    val width = bitMatrix.width
                    val height = bitMatrix.height
                    // Pixels are stored row by row, one ARGB Int each. With width 1024, module (x
                    // = 3, y = 2) lands at index 2 * 1024 + 3 = 2051, which matches the stride of
                    // width passed to setPixels below.
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            pixels[offset + x] = if (bitMatrix[x, y]) foregroundColor else backgroundColor
                        }
                    }
                    val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                    bitmap = qrBitmap
                } catch (e: Exception) {
                    // Encoding failed; the bitmap stays null
                }
            }
            // Only a successfully built bitmap reaches the callback; null here means empty input
            // or a failed encode.
            bitmap?.let(onBitmapLoaded)
        }
    }
}

/**
 * Renders the QR and optional code into an Android view that is never shown on screen. It then
 * reports a snapshot of that view through onBitmapCreated each time the inner composition applies
 * with a generated QR present.
 */
@Composable
fun QrCodeView(
    qrCodeContent: String,
    color: Color,
    code: String?,
    onBitmapCreated: (Bitmap) -> Unit,
) {
    AndroidView(
        modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        factory = { context ->
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // GONE keeps the frame from being drawn in the window, so pixels come from it only
                // through the manual capture below.
                visibility = View.GONE
                // The layout is hidden, so it is measured and laid out by hand before drawing it
                val captureBitmap = {
                    post {
                        // Both dimensions use the screen width with EXACTLY, so the capture is
                        // square: on a display 1080 px wide the bitmap is 1080 by 1080. Posting
                        // defers the work to a later message on the view's queue, after the
                        // current composition has been applied.
                        val sizeSpec = View.MeasureSpec.makeMeasureSpec(
                            resources.displayMetrics.widthPixels,
                            View.MeasureSpec.EXACTLY,
                        )
                        measure(sizeSpec, sizeSpec)
                        layout(0, 0, measuredWidth, measuredHeight)
                        // drawToBitmap requires a laid-out view and throws otherwise, which is why
                        // measure and layout run first. Each capture yields a new ARGB_8888
                        // bitmap.
                        onBitmapCreated(drawToBitmap())
                    }
                }
                addView(
                    ComposeView(context).apply {
                        // Disposes the inner composition when the ComposeView leaves the window,
                        // which also cancels any GenerateQr coroutine still running.
                        setViewCompositionStrategy(
                            ViewCompositionStrategy.DisposeOnDetachedFromWindow
                        )
                        setContent {
                            // Holds the latest encoded QR; nothing is displayed or captured until
                            // the first encode succeeds.
                            var qrCodeImageBitmap by remember { mutableStateOf<ImageBitmap?>(null) }
                            GenerateQr(
                                content = qrCodeContent,
                                color = color,
                                size = 1024,
                                onBitmapLoaded = { qrCodeImageBitmap = it.asImageBitmap() },
                            )
                            qrCodeImageBitmap?.let { imageBitmap ->
                                QrCodeDisplay(
                                    qrCodeImageBitmap = imageBitmap,
                                    color = color,
                                    code = code,
                                    selectedBackground = LocalQrBackground.current,
                                )
                                // Runs after every successful composition of this block, so each
                                // recomposition while the QR is present schedules another capture
                                // and another onBitmapCreated call.
                                SideEffect { captureBitmap() }
                            }
                        }
                    }
                )
            }
        },
    )
}

/**
 * Lays out the captured content: the QR image, then a "CODE" label and the code value when code is
 * non-null, framed by section spacers. In DominantColor mode the box is painted in color and then
 * covered by a SurfaceColor layer of the same size. In Transparent mode nothing is painted behind
 * the column, so areas outside the QR image stay transparent in the ARGB capture.
 */
@Composable
fun QrCodeDisplay(
    qrCodeImageBitmap: ImageBitmap,
    color: Color,
    code: String?,
    selectedBackground: QrBackgroundMode,
) {
    Box(
        modifier = Modifier.background(
            if (selectedBackground == QrBackgroundMode.DominantColor) color else Color.Transparent
        ),
    ) {
        if (selectedBackground == QrBackgroundMode.DominantColor) {
            Box(modifier = Modifier.background(SurfaceColor).matchParentSize())
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SectionSpacer()
            // The weight gives the image the height left over after the spacers and text, and
            // aspectRatio keeps it square within that space.
            Image(
                bitmap = qrCodeImageBitmap,
                contentDescription = null,
                modifier = Modifier.weight(1f).aspectRatio(1f),
            )
            if (code != null) {
                LabelSpacer()
                Text(
                    text = "CODE",
                    style = AppTypography.codeLabel,
                )
                TextSpacer()
                Text(
                    text = code,
                    style = AppTypography.codeValue,
                )
            }
            SectionSpacer()
        }
    }
}

/**
 * Shows the code in a rounded SurfaceColor row. The icon copies the exact code text to the system
 * clipboard and confirms with a long toast.
 */
@Composable
private fun CopyCodeButton(
    code: String,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(SurfaceColor),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = code,
            modifier = Modifier.weight(1f).padding(16.dp),
            style = AppTypography.codeBody,
        )
        IconButton(
            onClick = {
                clipboardManager.setText(AnnotatedString(code))
                Toast.makeText(
                    context,
                    "Code copied to clipboard",
                    Toast.LENGTH_LONG,
                ).show()
            },
        ) {
            Icon(Icons.Default.ContentCopy, contentDescription = null)
        }
    }
}

/**
 * Declared on RowScope so it can take weight(1f), which lets two of these in one row split the
 * width equally. The selected button is white with its label in color, and an unselected one is
 * SurfaceColor with a white label. A click reports this button's own mode rather than toggling.
 */
@Composable
fun RowScope.BackgroundButton(
    qrBackground: QrBackgroundMode,
    color: Color,
    selectedBackground: Boolean,
    onQrBackgroundChanged: (QrBackgroundMode) -> Unit,
) {
    TextButton(
        modifier = Modifier.weight(1f),
        onClick = {
            onQrBackgroundChanged(qrBackground)
        },
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if (selectedBackground) Color.White else SurfaceColor,
            contentColor = Color.Transparent,
            disabledContentColor = Color.Transparent,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // The label's explicit color overrides the transparent contentColor set on the button.
        Text(
            text = qrBackground.label,
            style = TextStyle(
                color = if (selectedBackground) color else Color.White,
                fontSize = TextSize.xs.fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

@Composable
fun ShareQrCodeTopBar() {
    AppTopBar(
        ShareQrCodeComposables.screenContent,
        ShareQrCodeComposables.emptyContent,
        ShareQrCodeComposables.labelContent
    )
}

/**
 * Collects the view model's QR state, renders and captures the QR through QrCodeView, and shows
 * the captured bitmap as a preview with copy, background and action controls. Only the top bar
 * appears until the LiveData has emitted. The preview and action bar also wait for the first
 * capture.
 */
@Composable
fun ShareQrCodeScreen(
    viewModel: ShareQrCodeViewModel = viewModel(),
) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData emits, which is why every use below checks for
    // null.
    val qrCodeResult = viewModel.qrCodeState.observeAsState().value
    val qrCodeState = derivedStateOf { qrCodeResult?.wrapped }.value

    // The State object is kept alongside the delegate because the action constructors below take
    // the holder itself. currentQrCodeBitmap is a plain snapshot for this composition, which lets
    // the null check further down smart-cast it.
    val qrCodeBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    var qrCodeBitmap by qrCodeBitmapState
    val currentQrCodeBitmap = qrCodeBitmap
    // Starts as DominantColor each time the screen enters composition, and remember does not keep
    // it across configuration changes.
    var selectedBackground by remember { mutableStateOf(QrBackgroundMode.DominantColor) }
    val onQrBackgroundChanged: (QrBackgroundMode) -> Unit = { selectedBackground = it }

    // Saves the QR code once the permission is granted
    val saveLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            ShareBitmapAction(qrCodeBitmapState, context)()
        }
    }

    // Shares the QR code once the permission is granted
    val shareLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            SaveBitmapAction(qrCodeBitmapState, context)()
        }
    }

    // Renders the QR code off screen with the selected background to produce the bitmap
    CompositionLocalProvider(LocalQrBackground provides selectedBackground) {
        // QrCodeView is composed only once state exists, and each onBitmapCreated call replaces
        // qrCodeBitmap with the newest capture.
        qrCodeState?.let { state ->
            QrCodeView(
                qrCodeContent = state.qrCodeContent,
                color = state.color,
                code = state.code,
                onBitmapCreated = { qrCodeBitmap = it },
            )
        }
    }

    // The screen background follows the QR color, falling back to AppColors.Background before any
    // state arrives. Only the top status-bar inset is applied here, inside composed because
    // rememberInsetsPaddingValues needs a composable context.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(qrCodeState?.color ?: AppColors.Background)
            .composed {
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.statusBars,
                        applyTop = true,
                    )
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ShareQrCodeTopBar()

        // The copy row appears only when the state carries a code.
        if (qrCodeState?.code != null) {
            ItemSpacer()
            CopyCodeButton(
                code = qrCodeState.code,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }

        if (qrCodeState?.color != null) {
            ItemSpacer()
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            ) {
                BackgroundButton(
                    qrBackground = QrBackgroundMode.DominantColor,
                    color = qrCodeState.color,
                    selectedBackground = selectedBackground == QrBackgroundMode.DominantColor,
                    onQrBackgroundChanged = onQrBackgroundChanged,
                )
                Spacer(modifier = Modifier.width(16.dp))
                BackgroundButton(
                    qrBackground = QrBackgroundMode.Transparent,
                    color = qrCodeState.color,
                    selectedBackground = selectedBackground == QrBackgroundMode.Transparent,
                    onQrBackgroundChanged = onQrBackgroundChanged,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // A failed or empty encode never produces a capture, so in that case the screen keeps only
        // the top controls.
        if (currentQrCodeBitmap != null && qrCodeState != null) {
            ItemSpacer()
            Image(
                bitmap = currentQrCodeBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clip(CardShape)
                    .border(1.dp, SurfaceColor, CardShape),
            )
            FillSpacer()
            // The bottom bar is padded by the keyboard and navigation-bar insets combined, on its
            // start, end and bottom edges.
            Box(
                modifier = Modifier
                    .background(SurfaceColor)
                    .composed {
                        val ime = LocalWindowInsets.current.ime
                        val navigationBars = LocalWindowInsets.current.navigationBars
                        // Remembered against both inset objects, so the derived type is rebuilt
                        // only when one of them changes.
                        val insets = remember(ime, navigationBars) {
                            derivedWindowInsetsTypeOf(ime, navigationBars)
                        }
                        padding(
                            rememberInsetsPaddingValues(
                                insets = insets,
                                applyStart = true,
                                applyEnd = true,
                                applyBottom = true,
                            )
                        )
                    },
            ) {
                // A 1 dp SurfaceColor strip pinned to the top edge of the bar, drawn over the
                // bar's own background.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(SurfaceColor)
                        .align(Alignment.TopCenter),
                )
                Row(
                    modifier = Modifier.padding(16.dp),
                ) {
                    AppButton(
                        "Share",
                        {
                            withStoragePermission(context, shareLauncher) {
                                SaveBitmapAction(qrCodeBitmapState, context)()
                            }
                        },
                        Either.Left(Color.White),
                        null,
                        qrCodeState.color,
                        Modifier.weight(1f),
                    )
                    ButtonSpacer()
                    AppButton(
                        "Save",
                        {
                            withStoragePermission(context, saveLauncher) {
                                ShareBitmapAction(qrCodeBitmapState, context)()
                            }
                        },
                        Either.Left(Color.White),
                        null,
                        qrCodeState.color,
                        Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Builds a PNG file name from the current epoch milliseconds; for example, 12345 gives
 * "qr-code-12345.png". Two calls within the same millisecond return the same name.
 */
internal fun qrCodeFileName(): String = "qr-code-${System.currentTimeMillis()}.png"
