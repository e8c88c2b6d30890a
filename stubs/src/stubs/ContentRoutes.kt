// Stand-in for the app's backend (see stubs/README.md): the home and discover timelines and the
// universal query, as declared in app/api HomeTimelineApi, TimelineApi and MiscApi; a profile's NFT creations (NftApi).
package stubs

/** Posts a timeline page holds. */
const val PAGE_SIZE = 3

fun contentRoutes(store: StubStore) = listOf(
    // Timeline of the signed-in profile and those it follows; cursor is the last post of the page before, "EOF" after the last page
    Route("GET", "timeline/", Auth.USER) { call ->
        val followed = store.follows.filter { it.first == call.user() }.map { it.second } + call.user()
        val posts = store.timeline().filter { it["profile_uuid"] in followed }.map { it["uuid"] as String }
        val cursor = call.query["cursor"].orEmpty()
        val start = if (cursor.isEmpty()) 0 else posts.indexOf(cursor) + 1
        if (start == 0 && cursor.isNotEmpty()) throw ApiFailure(400, "bad_cursor", "unknown cursor")
        val page = posts.drop(start).take(PAGE_SIZE)
        timeline(store, page, call.viewer, if (start + page.size < posts.size) page.last() else "EOF")
    },

    // Timeline of every published post, most liked first; page counts from 1
    Route("GET", "discover/", Auth.OPTIONAL) { call ->
        val page = call.query["page"]?.toIntOrNull()?.takeIf { it >= 1 }
            ?: throw ApiFailure(400, "bad_request", "page must be a number from 1")
        val posts = store.timeline().sortedByDescending { post -> store.likes.count { it.second == post["uuid"] } }
            .map { it["uuid"] as String }
        timeline(store, posts.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE), call.viewer, null)
    },

    // Timeline of the profile's NFT creations: its own published posts (no reposts) that offer or mint an NFT
    Route("GET", "u/{id}/nft-creations/", Auth.OPTIONAL) { call ->
        val profile = profileOf(store, call.param("id"))
        val posts = store.timeline().filter {
            it["profile_uuid"] == profile && it["source_post_uuid"] == null && (it["nft_offer"] != null || it["nft_minting_options"] != null)
        }.map { it["uuid"] as String }
        timeline(store, posts, call.viewer, null)
    },

    // UniversalQueryInput {post_uuids, profile_uuids, folder_uuids, nft_uuids}; UniversalResponse with the ones it holds
    Route("POST", "universal-query/", Auth.OPTIONAL) { call ->
        val body = call.json()
        fun ids(name: String, table: String) = (body[name] as List<*>?).orEmpty().filterIsInstance<String>()
            .filter { it in store.table(table) }
        val posts = ids("post_uuids", "posts")
        mapOf(
            "items" to posts,
            "refs" to null,
            "objects" to store.bundle(posts, ids("profile_uuids", "profiles"), ids("nft_uuids", "nfts"), ids("folder_uuids", "folders"), call.viewer),
        )
    },
)

private fun timeline(store: StubStore, posts: List<String>, viewer: String?, cursor: String?): Obj =
    store.bundle(posts, emptyList(), emptyList(), emptyList(), viewer).apply {
        this["items"] = (this["posts"] as List<*>).map { mapOf("type" to "post", "post" to it) }
        this["chats"] = emptyList<Obj>()
        this["cursor"] = cursor
    }
