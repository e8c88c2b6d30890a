/*
 * Adds one span that a Text with a matching inline content entry draws as an icon.
 */
package app.ui.common

import androidx.compose.ui.text.AnnotatedString

/**
 * The tag is the one Compose uses for inline content, so ethText draws this span as the icon. The
 * "eth" id must match the key of its inline content map.
 */
fun AnnotatedString.Builder.ethInlineContentSemantics() {
    val inlineContentId = "eth"

    // Appends "ETH" as the alternate text of the "eth" inline content
    pushStringAnnotation(
        tag = "androidx.compose.foundation.text.inlineContent",
        annotation = inlineContentId
    )
    append("ETH")
    // Closes the annotation so that text appended afterwards is not part of the icon span.
    pop()
}
