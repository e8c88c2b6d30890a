/*
 * Composable callable that draws TagList with the stored color and tags only when passed true; a
 * null flag throws.
 */
package app.feed2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ConditionalContentLambda(
    private val color: Color,
    private val tags: List<String>,
    private val parentChanged: Int
) {
    @Composable
    operator fun invoke(value: Boolean?) {
        val it: Boolean? = value
        if (it!!) {
            TagList(color, tags)
        }
    }
}
