/*
 * Describes a share-card background or button style as a solid colour or a gradient brush. Each
 * style has a label, a content tint and a border flag. ShareCardBackground is another name for the
 * same type.
 */
package app.sharecard

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

typealias ShareCardBackground = ButtonStyle

sealed class ButtonStyle {
    abstract val label: String
    abstract val contentTint: Color
    abstract val hasBorder: Boolean

    /** The colour of what is drawn on this background: its tint, or white where it has none. */
    val contentColor: Color
        get() = if (contentTint == Color.Unspecified) Color.White else contentTint

    data class Plain(
        val color: Color,
        override val label: String,
        override val contentTint: Color = Color.Unspecified,
        override val hasBorder: Boolean = false,
    ) : ButtonStyle() {
        /**
         * Sets no tint and no border, so contentColor resolves to white.
         */
        constructor(color: Color, label: String) : this(color, label, Color.Unspecified, false)
        /**
         * Labels the style White, draws a border, and uses the given tint.
         */
        constructor(color: Color, contentTint: Color) : this(color, "White", contentTint, true)
    }

    data class Gradient(
        val brush: Brush,
        override val label: String,
        override val contentTint: Color,
        override val hasBorder: Boolean,
    ) : ButtonStyle() {
        /**
         * Labels the style Gradient, with no border.
         */
        constructor(brush: Brush, contentTint: Color) : this(brush, "Gradient", contentTint, false)
    }
}
