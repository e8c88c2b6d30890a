/*
 * Appends four strings to an annotated string builder in argument order, with no separator.
 */
package app.ui.common

import androidx.compose.ui.text.AnnotatedString

fun AnnotatedString.Builder.appendFourStrings(first: String, second: String, third: String, fourth: String) {
    append(first)
    append(second)
    append(third)
    append(fourth)
}
