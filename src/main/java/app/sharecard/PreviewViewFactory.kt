/*
 * Builds an invisible FrameLayout hosting a ComposeView that draws ShareCardFrame, and captures
 * that layout as a bitmap for onLoaded. The style is read from ShareCardBackgroundLocal.current
 * rather than from a constructor field. On first composition, and whenever the style or the
 * ShareCardRatioLocal format changes, a one-shot LayoutChangeCallback is attached and layout is
 * requested, so the next layout pass yields a fresh bitmap.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.sharecard.ShareCardBackgroundLocal as LocalButtonStyle
import app.sharecard.ShareCardRatioLocal as LocalCardFormat

/** Creates the hidden preview view that gets captured as a bitmap. */
class PreviewViewFactory(
    private val onLoaded: (Bitmap) -> Unit,
    private val title: String,
    private val bitmap: Bitmap?,
    private val overlayBitmap: Bitmap?,
    private val width: Int,
) : (Context) -> android.view.View {
    /** Builds the preview view that renders in composition but stays invisible. */
    override fun invoke(context: Context): android.view.View {
        val layout =
            FrameLayout(context).apply {
                // INVISIBLE, unlike GONE, still measures and lays out the view, so it gets a size
                // to capture without being shown.
                visibility = android.view.View.INVISIBLE
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        val holder = PreviewHolder(layout, onLoaded)
        val composeView = ComposeView(context)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.setContent {
            val style = LocalButtonStyle.current
            // Re-captures the bitmap whenever the style or format changes.
            LaunchedEffect(style, LocalCardFormat.current) {
                holder.layout.addOnLayoutChangeListener(LayoutChangeCallback(holder.layout, holder.onLoaded))
                // Requesting layout triggers the pass that fires the listener just added.
                holder.layout.requestLayout()
            }
            ShareCardFrame(title, bitmap, overlayBitmap, style, width)
        }
        layout.addView(composeView)
        return layout
    }
}
