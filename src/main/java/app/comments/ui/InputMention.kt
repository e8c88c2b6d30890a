/*
 * A handle that MentionHighlighter bolds wherever "@handle" appears.
 */
package app.comments.ui

data class InputMention(val handle: String)
