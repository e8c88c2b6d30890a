/*
 * A function object that reads the ids list from AppState through the lens for its PostId.
 */
package com.welnenia.ui.nftEditionsListing.held

import app.state2.AppState
import app.state2.EntityId
import app.state2.lensOf

class PostIdSelector(private val selector : EntityId.PostId) : (AppState) -> List<*> {
    override fun invoke(state: AppState) : List<*> {
        return lensOf(selector).get(state).ids
    }
}
