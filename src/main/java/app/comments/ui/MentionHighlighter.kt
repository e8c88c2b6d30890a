/*
 * Bolds mentions in the comment input without changing its characters: for each mention, filter
 * finds every case-insensitive "@handle" and gives it SemiBold.
 */
package app.comments.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MentionHighlighter(private val mentions: Set<InputMention>) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val builder = AnnotatedString.Builder(text.text)

        mentions.forEach { mention ->
            val pattern =
                "@${mention.handle}".toRegex(setOf(RegexOption.LITERAL, RegexOption.IGNORE_CASE))
            pattern.findAll(text.text).forEach {
                // addStyle's end is exclusive, hence last + 1: in "hi @Ann", handle "ann" matches
                // 3..6 and styles 3 until 7.
                builder.addStyle(SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold), it.range.first, it.range.last + 1)
            }
        }

        // Identity mapping holds because only styles were added, so cursor offsets match the raw
        // text.
        return TransformedText(builder.toAnnotatedString(), OffsetMapping.Identity)
    }
}
