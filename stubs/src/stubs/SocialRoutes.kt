// Stand-in for the app's backend (see stubs/README.md): follows, likes, votes (like, flag, read), comments,
// notifications, search, hashtag timelines and rankings, as declared in app/api FollowApi, LikeApi, VoteApi,
// CommentApi, NotificationApi, SearchApi, TimelineApi and MiscApi.
package stubs

import java.time.Duration
import java.time.Instant

fun socialRoutes(store: StubStore) = listOf(
    // nothing; the signed-in profile follows the profile, who is notified
    Route("PUT", "u/{id}/follow", Auth.USER) { call ->
        val profile = profileOf(store, call.param("id"))
        if (profile == call.user()) throw ApiFailure(400, "bad_request", "you can't follow yourself")
        if ((profile to call.user()) in store.blocks) throw ApiFailure(403, "blocked", "this profile blocked you")
        if (store.follows.add(call.user() to profile)) store.notify(profile, "follow", call.user())
    },

    // nothing; the signed-in profile stops following the profile
    Route("DELETE", "u/{id}/follow", Auth.USER) { call ->
        store.follows.remove(call.user() to profileOf(store, call.param("id")))
        Unit
    },

    // LikeInfo after the signed-in profile likes the post; its author is notified
    Route("PUT", "posts/{id}/like", Auth.USER) { call ->
        val post = postOf(store, call.param("id"), call.viewer)
        if (store.likes.add(call.user() to post)) store.notify(store.table("posts").getValue(post)["profile_uuid"] as String, "like.post", call.user(), post)
        store.likeInfo(post, call.viewer)
    },

    // LikeInfo after the signed-in profile unlikes the post
    Route("DELETE", "posts/{id}/like", Auth.USER) { call ->
        val post = postOf(store, call.param("id"), call.viewer)
        store.likes.remove(call.user() to post)
        store.likeInfo(post, call.viewer)
    },

    // [VoteRequest {op, tt, tu}]; [TargetUpdate {tt, tu, likes, flagging}]: like/unlike a post or comment,
    // flag/unflag (report) anything, read a chat message (the chat is read up to it) or a notification; views count nothing
    Route("POST", "votes/", Auth.USER) { call ->
        @Suppress("UNCHECKED_CAST")
        val votes = runCatching { Json.read(call.body) as List<Map<String, Any?>> }.getOrNull()
            ?: throw ApiFailure(400, "bad_request", "a JSON list of votes is expected")
        votes.map { vote ->
            val (op, type, uuid) = listOf("op", "tt", "tu").map { vote[it] as String? ?: throw ApiFailure(400, "bad_request", "op, tt and tu are required", it) }
            val update = linkedMapOf<String, Any?>("tt" to type, "tu" to uuid)
            val table = mapOf("post" to "posts", "comment" to "comments", "profile" to "profiles", "chatmsg" to "chat_messages",
                "notification" to "notifications", "asset" to "assets")[type]
            val target = table?.let { store.table(it)[uuid] } ?: throw ApiFailure(404, "not_found", "no such $type: $uuid", "tu")
            when (op) {
                "like", "unlike" -> {
                    if (type != "post" && type != "comment") throw ApiFailure(400, "bad_request", "only posts and comments are liked", "tt")
                    if (op == "unlike") store.likes.remove(call.user() to uuid)
                    else if (store.likes.add(call.user() to uuid)) {
                        store.notify((target["profile_uuid"] ?: target["commenter_uuid"]) as String, "like.$type", call.user(),
                            (target["post_uuid"] ?: uuid) as String, uuid.takeIf { type == "comment" })
                    }
                    update["likes"] = store.likeInfo(uuid, call.viewer)
                }
                "flag", "unflag" -> {
                    val flag = Triple(call.user(), type, uuid)
                    if (op == "flag") store.flags += flag else store.flags -= flag
                    update["flagging"] = mapOf("flagged" to (flag in store.flags))
                }
                "read" -> when (type) {
                    "chatmsg" -> {
                        val key = target["chat_uuid"] as String to call.user()
                        store.chatReads[key] = maxOf(store.chatReads[key] ?: 0, (target["seqid"] as Long).toInt())
                    }
                    "notification" -> if (target["recipient"] == call.user()) target["read"] = true
                    else -> throw ApiFailure(400, "bad_request", "only chat messages and notifications are read", "tt")
                }
                "view", "view005", "view015", "view060" -> Unit
                else -> throw ApiFailure(400, "bad_request", "unknown op $op", "op")
            }
            update
        }
    },

    // CommentList {comments, profiles}: the post's comments, oldest first, and their commenters
    Route("GET", "posts/{id}/comments/", Auth.OPTIONAL) { call ->
        val post = postOf(store, call.param("id"), call.viewer)
        val comments = store.table("comments").values.filter { it["post_uuid"] == post }.map { commentJson(store, it, call.viewer) }
        mapOf("comments" to comments, "profiles" to comments.map { it["commenter_uuid"] as String }.distinct().map { store.profileJson(it, call.viewer) })
    },

    // CommentInput {body}; CommentPublic: adds the comment under the given uuid (the post's author and
    // each @mentioned profile are notified), or edits the signed-in profile's own
    Route("PUT", "posts/{post}/comments/{id}/", Auth.USER) { call ->
        val post = postOf(store, call.param("post"), call.viewer)
        val body = (call.json()["body"] as String?)?.trim()
        if (body.isNullOrEmpty()) throw ApiFailure(400, "bad_request", "the comment is empty", "body")
        val comment = store.table("comments")[call.param("id")]
        if (comment != null && (comment["commenter_uuid"] != call.user() || comment["post_uuid"] != post)) {
            throw ApiFailure(403, "forbidden", "this is not your comment")
        }
        val mentions = Regex("@([\\w.]+)").findAll(body).mapNotNull { match ->
            store.findProfile(match.groupValues[1])?.let { mapOf("text" to match.value, "profile_uuid" to it["uuid"]) }
        }.toList()
        val saved = comment ?: linkedMapOf<String, Any?>("uuid" to call.param("id"), "post_uuid" to post, "commenter_uuid" to call.user(),
            "published_at" to StubStore.now()).also { store.table("comments")[call.param("id")] = it }
        saved["body"] = body
        saved["mentions"] = mentions
        if (comment == null) {
            store.notify(store.table("posts").getValue(post)["profile_uuid"] as String, "comment.post", call.user(), post, call.param("id"))
            mentions.forEach { store.notify(it["profile_uuid"] as String, "comment.post", call.user(), post, call.param("id"), mapOf("relation" to "mention")) }
        }
        commentJson(store, saved, call.viewer)
    },

    // nothing; the commenter or the post's author deletes the comment
    Route("DELETE", "comments/{id}/", Auth.USER) { call ->
        val comment = store.table("comments")[call.param("id")] ?: throw ApiFailure(404, "not_found", "no such comment")
        val author = store.table("posts")[comment["post_uuid"]]?.get("profile_uuid")
        if (call.user() != comment["commenter_uuid"] && call.user() != author) throw ApiFailure(403, "forbidden", "this is not your comment")
        store.table("comments").remove(call.param("id"))
        store.likes.removeIf { it.second == call.param("id") }
        Unit
    },

    // NotificationsResponse {notifications, profiles, comments, posts}: the signed-in profile's, newest first,
    // with the actors, comments and posts they name; they stay unread until a read vote
    Route("GET", "notifications/", Auth.USER) { call ->
        val notifications = store.table("notifications").values.filter { it["recipient"] == call.user() }
            .sortedByDescending { it["time"] as String }
        fun <T> named(field: String, table: String, json: (String) -> T) =
            notifications.mapNotNull { it[field] as String? }.distinct().filter { it in store.table(table) }.map(json)
        mapOf(
            "notifications" to notifications,
            "profiles" to named("actor", "profiles") { store.profileJson(it, call.viewer) },
            "comments" to named("comment", "comments") { commentJson(store, store.table("comments").getValue(it), call.viewer) },
            "posts" to named("post", "posts") { store.postJson(it, call.viewer) },
        )
    },

    // usage=by_handle: [ProfileMini] whose handle starts with q; otherwise SearchResults {profiles, tags}:
    // profiles whose handle or name holds q, hashtags of published posts that start with q, most used first
    Route("GET", "content/", Auth.OPTIONAL) { call ->
        val q = call.query["q"].orEmpty().trim().removePrefix("@").removePrefix("#")
        val profiles = store.table("profiles").values.map { it["uuid"] as String }
        if (call.query["usage"] == "by_handle") {
            return@Route profiles.filter { (store.table("profiles").getValue(it)["handle"] as String).startsWith(q, true) }.map { store.mini(it) }
        }
        val tags = store.timeline().flatMap { (it["tags"] as List<*>?).orEmpty() }.filterIsInstance<String>()
            .filter { it.startsWith(q, true) }.groupingBy { it.lowercase() }.eachCount()
        mapOf(
            "profiles" to profiles.filter { uuid ->
                listOf("handle", "full_name").any { (store.table("profiles").getValue(uuid)[it] as String?).orEmpty().contains(q, true) }
            }.map { store.profileJson(it, call.viewer) },
            "tags" to tags.entries.sortedByDescending { it.value }.map { mapOf("tag" to it.key, "count" to it.value) },
        )
    },

    // Timeline of the published posts with the hashtag, newest first; page counts from 1. The magic keyword NFT
    // (the NFT listing, route belveLio) also takes every post that offers an NFT
    Route("GET", "tags/{tag}/", Auth.OPTIONAL) { call ->
        val page = call.query["page"]?.toIntOrNull()?.takeIf { it >= 1 }
            ?: throw ApiFailure(400, "bad_request", "page must be a number from 1")
        val tag = call.param("tag").removePrefix("#")
        val posts = store.timeline().filter { post -> (post["tags"] as List<*>?).orEmpty().any { tag.equals(it as String, true) } ||
            (tag == "NFT" && post["nft_offer"] != null) }
            .map { it["uuid"] as String }.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        store.bundle(posts, emptyList(), emptyList(), emptyList(), call.viewer).apply {
            this["items"] = (this["posts"] as List<*>).map { mapOf("type" to "post", "post" to it) }
            this["chats"] = emptyList<Obj>()
            this["cursor"] = null
        }
    },

    // RankingStatResponse for <creator|collector>_<all_time|7days|24hours>: profiles by the sum of completed
    // purchases they sold as creators or bought as collectors in the period, with their top posts
    Route("GET", "ranking-stats/{stat}", Auth.OPTIONAL) { call ->
        val (kind, period) = call.param("stat").split('_', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val since = mapOf("all_time" to Instant.EPOCH, "7days" to Instant.now() - Duration.ofDays(7), "24hours" to Instant.now() - Duration.ofDays(1))[period]
        val by = mapOf("creator" to "creator_uuid", "collector" to "buyer_uuid")[kind]
        if (since == null || by == null) throw ApiFailure(404, "not_found", "no such ranking: ${call.param("stat")}")
        val sales = store.purchases("done").filter { Instant.parse(it["created_at"] as String) >= since }
        val stats = sales.groupBy { it[by] as String }.map { (profile, bought) ->
            val posts = bought.mapNotNull { store.table("nfts")[it["nft_uuid"]]?.get("content_uuid") as String? }.distinct()
            linkedMapOf("uuid" to profile, "top_nifty_post_uuids" to posts, "total" to bought.sumOf { it["price"] as Long }.toInt())
        }.sortedByDescending { it["total"] as Int }
        @Suppress("UNCHECKED_CAST")
        mapOf(
            "data" to mapOf("stats" to stats),
            "items" to stats.map { it["uuid"] },
            "refs" to null,
            "objects" to store.bundle(stats.flatMap { it["top_nifty_post_uuids"] as List<String> }.distinct(),
                stats.map { it["uuid"] as String }, emptyList(), emptyList(), call.viewer),
        )
    },
)

/** The uuid of the profile named by uuid or handle, or 404. */
fun profileOf(store: StubStore, idOrHandle: String): String =
    store.findProfile(idOrHandle)?.get("uuid") as String? ?: throw ApiFailure(404, "not_found", "no such profile")

/** The uuid of a post that [viewer] may see (published, or its own), or 404. */
fun postOf(store: StubStore, uuid: String, viewer: String?): String {
    val post = store.table("posts")[uuid]
    if (post == null || (post["published"] == false && post["profile_uuid"] != viewer)) throw ApiFailure(404, "not_found", "no such post")
    return uuid
}

/** CommentPublic */
private fun commentJson(store: StubStore, comment: Obj, viewer: String?): Obj =
    LinkedHashMap(comment).apply {
        remove("post_uuid")
        this["likes"] = store.likeInfo(comment["uuid"] as String, viewer)
    }
