/*
 * Cursor mapping for a transformation that only appends characters. Original offsets pass through
 * unchanged, and transformed offsets beyond limit are clamped back to limit.
 */
package app.gift.settings

import androidx.compose.ui.text.input.OffsetMapping

class LimitOffsetMapping(private val limit: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = offset
    override fun transformedToOriginal(offset: Int): Int = if (offset > limit) limit else offset
}
