package app.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ConditionalContentLambda(
    private val color: Long,
    private val tags: List<String>,
    private val parentChanged: Int
) : Function3<Boolean?, Composer?, Int, Unit> {
    /**
     * Draws the tag list only when the flag is true. False draws nothing.
     */
    @Composable
    override fun invoke(value: Boolean?, composer: Composer?, changed: Int) {
        val it: Boolean? = value
        if (it!!) {
            TagList(color, tags)
        }
    }
}
