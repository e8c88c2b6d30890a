/*
 * Holds one lazy-list item lambda, created once with the object, that draws a full-width divider.
 * wrapContentHeight(Alignment.Bottom) keeps it at the bottom of a taller item.
 */
package ranking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object RankingComposables {

    val cachedContent: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Bottom)
        )
    }
}
