/*
 * Renders one pager page. A post id is drawn by renderPost with the pager's content padding and
 * handlesFollowing set to false. Any other id gets a blank white box filling the page, so the page
 * never renders empty.
 */
package app.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import app.feed2.PostConfig
import app.feed2.renderPost
import app.state2.EntityId

class PagerItemContent(private val contentPadding: PaddingValues) {
    @Composable
    operator fun invoke(item: EntityId) {
        when (item) {
            is EntityId.PostId -> {
                renderPost(item, contentPadding, PostConfig(handlesFollowing = false))
            }

            else -> Box(Modifier.fillMaxSize().background(Color.White))
        }
    }
}
