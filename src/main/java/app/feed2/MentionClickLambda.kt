/*
 * Click handler for annotated text that looks for a "mention" annotation at the tapped offset and
 * hands its string to onMention.
 */
package app.feed2

import androidx.compose.ui.text.AnnotatedString
import kotlin.collections.firstOrNull

class MentionClickLambda(
    private val spanFinder: AnnotatedString,
    private val onMention: Function1<String?, Unit>,
    private val onFallback: (() -> Unit)?
) : Function1<Int?, Unit> {
    override fun invoke(offset: Int?) {
        // Only the first annotation covering the offset counts; a null offset throws, and no match
        // calls onFallback if one is set.
        val mention: AnnotatedString.Range<String>? = spanFinder.getStringAnnotations("mention", offset!!, offset).firstOrNull()
        if (mention === null) {
            onFallback?.invoke()
        } else onMention.invoke(mention.item)
    }

}
