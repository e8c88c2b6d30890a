package app.feed2

import androidx.compose.ui.text.AnnotatedString

/**
 * A click handler for text built by withMentions: a tap on a mention hands its profile uuid to
 * onMention; a tap elsewhere does nothing.
 */
fun mentionClickHandler(text: AnnotatedString, onMention: (String) -> Unit): (Int) -> Unit =
    MentionClickLambda(text, { uuid -> uuid?.let(onMention) }, null)
