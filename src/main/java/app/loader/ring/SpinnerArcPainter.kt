/*
 * Draws a spinner ring as a stroked arc, optionally followed by a small triangular tail at the
 * arc's end. Every setting is Compose mutable state, so a caller animates the spinner by writing
 * these values, and onDraw reads them on the next draw. The alpha the painter framework passes in
 * is stored in progress and applied to both the arc and the tail.
 */
package app.loader.ring

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

class SpinnerArcPainter : Painter() {
    val ringColor = mutableStateOf<Color>(Color.Unspecified)
    val progress = mutableStateOf(1.0f)

    val ringInset = mutableStateOf<Dp>(0.dp)
    val ringWidthDp = mutableStateOf<Dp>(5.dp)

    val hasTail = mutableStateOf<Boolean>(false)
    val tailWidthDp = mutableStateOf<Dp>(0.dp)
    val tailInset = mutableStateOf<Dp>(0.dp)
    val tailScale = mutableStateOf<Float>(1.0f)
    /**
     * Created only on first use, so a painter without a tail never allocates it; this one instance
     * is reset and rebuilt on every draw.
     */
    val tailPath: Path by lazy(EvenOddPathFactory())

    val sweepStart = mutableStateOf(0f)
    val sweepEnd = mutableStateOf(0f)
    val rotation = mutableStateOf(0f)

    /**
     * Returning true tells Painter that alpha is handled here, so it is applied through progress
     * when drawing.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        progress.value = alpha
        return true
    }

    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        rotate(degrees = rotation.value) {
            val radius = ringInset.value.toPx()
            // The stroke is centred on the box edge, so this half side puts the stroke's inner
            // edge at ringInset: with a 10dp inset and 5dp width the edge is 12.5dp from the
            // center and the stroke covers 10dp to 15dp.
            val halfExtent = ringWidthDp.value.toPx() / 2.0f + radius
            val left = size.center.x - halfExtent
            val top = size.center.y - halfExtent
            val right = size.center.x + halfExtent
            val bottom = size.center.y + halfExtent

            val startAngle = sweepStart.value
            // The sweep is (sweepEnd - sweepStart) * 360. With 0.1 and
            // 0.35 that is a 90° sweep starting at 36°.
            val sweep = sweepEnd.value * 360f - startAngle * 360f
            val arcWidth = right - left
            val arcHeight = bottom - top

            drawArc(
                color = ringColor.value,
                startAngle = startAngle * 360f,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(left, top),
                size = Size(arcWidth, arcHeight),
                alpha = progress.value,
                style = Stroke(width = ringWidthDp.value.toPx(), cap = StrokeCap.Square)
            )

            if (hasTail.value) {

                // Triangle placed on the ring's edge, then turned to the end of the arc
                tailPath.apply {

                    // Without reset, each frame would append another triangle to the shared path.
                    tailPath.reset()
                    tailPath.moveTo(0f, 0f)
                    tailPath.lineTo(tailWidthDp.value.toPx() * tailScale.value, 0f)
                    tailPath.lineTo(
                        tailWidthDp.value.toPx() * tailScale.value / 2,
                        tailInset.value.toPx() * tailScale.value
                    )
                    val ringRadius = min(arcWidth, arcHeight) / 2.0f
                    val tailHalfWidth = tailWidthDp.value.toPx() * tailScale.value / 2.0f
                    val arcCenter = Offset(arcWidth / 2.0f + left, arcHeight / 2.0f + top)
                    // Moves the triangle so its base is centred on the ring's 0° point, half a
                    // stroke width below the center line, with the apex tailInset times tailScale
                    // further down.
                    tailPath.translate(
                        Offset(
                            arcCenter.x + ringRadius - tailHalfWidth,
                            ringWidthDp.value.toPx() / 2.0f + arcCenter.y
                        )
                    )
                    tailPath.close()

                }

                // The tail is built at 0°, so this rotation carries it to the arc's end: 126° for
                // the 0.1 and 0.35 example above.
                rotate(degrees = startAngle * 360f + sweep) {
                    drawPath(tailPath, ringColor.value, alpha = progress.value)
                }
            }
        }
    }
}
