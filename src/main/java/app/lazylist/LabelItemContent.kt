/*
 * Holds one string and, when invoked in a lazy item scope, renders it as CollectorsNoteText.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LabelItemContent(
    val text: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CollectorsNoteText(text)
    }
}
