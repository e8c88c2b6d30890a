/*
 * Holds a full-width lazy-list item whose height is spacing read as dp, with the loading indicator
 * inside it. For example, 24f gives a 24.dp-high row.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.fetch.loadingIndicator

internal class SpacedItemContent(private val spacing: Float) {

    val content: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.height(spacing.dp).fillMaxWidth()) { loadingIndicator() }
    }
}
