/*
 * Requests one page of a post's held NFTs from postsApi, using the cursor's apiKey.
 */
package com.welnenia.ui.nftEditionsListing.held

import app.minis.pagination.PagingCursor
import app.state2.EntityId

suspend fun fetchHeldNfts(deps: PostsDeps, id: EntityId.PostId, cursor: PagingCursor) =
    deps.postsApi.listHeldNfts(id.uuid, cursor.apiKey)
