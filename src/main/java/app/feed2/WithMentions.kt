/*
 * Turns a caption and its mention list into styled text. Every occurrence of each mention's text
 * is made semibold and tagged "mention" with the profile uuid, which mentionClickHandler later
 * reads back.
 */
package app.feed2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.welnenia.apiClient.models.Mention

/** Where one mention of a profile stands in a text. */
data class MentionOccurrence(val profileUuid: String, val range: IntRange)

fun withMentions(text: String, mentions: List<Mention>?): AnnotatedString {
    // LITERAL keeps regex characters in the mention text from acting as a pattern. Every
    // occurrence is marked, and distinct drops repeats that are equal.
    val mentionsList = mentions?.map { mention ->
        Regex(mention.text, RegexOption.LITERAL).findAll(text).map { result ->
            MentionOccurrence(
                mention.profileUuid,
                result.range,
            )
        }.toList()
    }?.flatten()?.distinct()

    // With null mentions, the text comes back unstyled.
    val builder = AnnotatedString.Builder(text)
    /**
     * Occurrences of different mentions may overlap, and each one adds its own span and
     * annotation.
     */
    mentionsList?.forEach {
        // range.last is inclusive and the span end is exclusive, so 5..9 becomes end 10.
        val end = it.range.last + 1
        builder.addStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold), start = it.range.first, end = end)
        // The annotation covers the same span as the bold style, so a tap on any highlighted
        // character resolves to the mention's uuid.
        builder.addStringAnnotation(
            tag = "mention", annotation = it.profileUuid,
            start = it.range.first, end = end
        )
    }
    /**
     * The result keeps the original text unchanged and adds only styles and annotations.
     */
    return builder.toAnnotatedString()
}
