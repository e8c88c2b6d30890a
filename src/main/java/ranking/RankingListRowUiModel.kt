/*
 * Pairs a profile with the posts shown as thumbnails in its row.
 */
package ranking

import app.state2.UiProfileNano
import app.state2.UiPost

data class RankingListRowUiModel(
    val profile: UiProfileNano,
    val posts: List<UiPost>
)
