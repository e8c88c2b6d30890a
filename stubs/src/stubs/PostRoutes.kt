// Stand-in for the app's backend (see stubs/README.md): posts (fetch, create, edit, delete) with the NFT
// editions they mint, and asset uploads, as declared in app/api PostApi and AssetApi.
package stubs

import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

@Suppress("UNCHECKED_CAST")
fun postRoutes(store: StubStore) = listOf(
    // UniversalResponse {items: [the post], objects}; an unpublished post only for its author
    Route("GET", "posts/{id}/", Auth.OPTIONAL) { call ->
        val post = postOf(store, call.param("id"), call.viewer)
        mapOf("items" to listOf(post), "refs" to null, "objects" to store.bundle(listOf(post), emptyList(), emptyList(), emptyList(), call.viewer))
    },

    // Post. A new uuid takes CreatePostCommand {description, module {type, layout_options, assets [{uuid, crop,
    // dominant_color, video_cover_frame}]}, featured, gallery_span, gallery_crop, tags, nft_minting_options, folder_uuid,
    // published}: the assets must be the author's uploaded ones; minting options mint the editions, owned and listed by
    // the author, and gift those their gifts name. The author's existing post takes EditPostCommand {description, featured,
    // tags, published_to_timeline, fields} or DorneRelCommand {nft_minting_options, folder_uuid, fields}: the fields named
    // (or "*") change
    Route("PUT", "posts/{id}/", Auth.USER) { call ->
        val body = call.json()
        val uuid = call.param("id")
        val existing = store.table("posts")[uuid]
        if (existing != null && existing["profile_uuid"] != call.user()) throw ApiFailure(403, "forbidden", "this is not your post")
        val post = existing ?: newPost(store, uuid, body, call.user())
        val fields = (body["fields"] as List<String>?).orEmpty()
        fun changes(name: String) = existing == null || "*" in fields || name in fields
        for (name in listOf("description", "featured", "tags")) if (changes(name) && name in body) post[name] = body[name]
        if (existing != null && changes("published_to_timeline") && "published_to_timeline" in body) post["published"] = body["published_to_timeline"]
        if (changes("folder_uuid") && "folder_uuid" in body) {
            val folder = body["folder_uuid"] as String?
            if (folder != null && store.table("folders")[folder]?.get("creator_uuid") != call.user()) {
                throw ApiFailure(400, "bad_request", "no such folder of yours", "folder_uuid")
            }
            post["folder_uuid"] = folder
        }
        if (changes("nft_minting_options") && body["nft_minting_options"] != null) mint(store, post, body["nft_minting_options"] as Map<String, Any?>)
        post["updated_at"] = StubStore.now()
        store.table("posts")[uuid] = post
        store.postJson(uuid, call.viewer)
    },

    // nothing; the author deletes the post with its comments and editions, unless a collector holds one
    Route("DELETE", "posts/{id}/", Auth.USER) { call ->
        val uuid = postOf(store, call.param("id"), call.viewer)
        if (store.table("posts").getValue(uuid)["profile_uuid"] != call.user()) throw ApiFailure(403, "forbidden", "this is not your post")
        val editions = store.table("nfts").values.filter { it["content_uuid"] == uuid }
        if (editions.any { it["owner_uuid"] != call.user() }) throw ApiFailure(403, "post_has_collectors", "collectors hold editions of this post")
        editions.forEach { store.table("nfts").remove(it["uuid"]) }
        store.table("comments").values.removeIf { it["post_uuid"] == uuid }
        store.table("gifts").values.removeIf { it["post"] == uuid }
        store.likes.removeIf { it.second == uuid }
        store.table("posts").remove(uuid)
        Unit
    },

    // [AssetType {media_type}]; [Asset {uuid, kind, state "initial", upload_to {url, method PUT, headers}}], one for each,
    // in order: the file goes to upload_to, after which the asset can be used in a post
    Route("POST", "assets/", Auth.USER) { call ->
        val types = runCatching { Json.read(call.body) as List<Map<String, Any?>> }.getOrNull()
            ?: throw ApiFailure(400, "bad_request", "a JSON list of asset types is expected")
        val kinds = types.map { type ->
            val media = type["media_type"] as String?
            media to (media?.substringBefore('/')?.takeIf { it == "image" || it == "video" }
                ?: throw ApiFailure(400, "unsupported_media_type", "images and videos only", "media_type"))
        }
        kinds.map { (media, kind) ->
            val uuid = StubStore.newUuid()
            store.table("assets")[uuid] = linkedMapOf("uuid" to uuid, "kind" to kind, "state" to "initial", "owner" to call.user())
            linkedMapOf(
                "uuid" to uuid, "kind" to kind, "state" to "initial",
                "upload_to" to mapOf("url" to "${call.baseUrl}assets/$uuid/upload", "method" to "PUT", "headers" to mapOf("Content-Type" to media)),
            )
        }
    },

    // the file's bytes (the upload_to of POST assets/, which needs no token); the asset succeeds, with its size
    // and, for an image, its width and height
    Route("PUT", "assets/{id}/upload", Auth.OPEN) { call ->
        val asset = store.table("assets")[call.param("id")]?.takeIf { it["state"] == "initial" }
            ?: throw ApiFailure(404, "not_found", "no such asset waiting for its upload")
        if (call.bytes.isEmpty()) throw ApiFailure(400, "bad_request", "the file is empty")
        val image = runCatching { ImageIO.read(ByteArrayInputStream(call.bytes)) }.getOrNull()
        asset["formats"] = mapOf("original" to mapOf("size" to call.bytes.size, "width" to (image?.width ?: 0), "height" to (image?.height ?: 0)))
        asset["state"] = "succeeded"
    },

    // LotteryInput {uuid, kind, sale_start_scheduled_time, sale_end_scheduled_time, big_reveal_scheduled_time, wildcard,
    // prizes}, each a CreatePostCommand with its uuid: the wildcard (the box that is sold) and each prize become the
    // author's posts; the wildcard's minting options mint its editions, a prize keeps its options (title, editions,
    // lottery_weight) until the reveal draws it
    Route("PUT", "lotteries/{id}/", Auth.USER) { call ->
        val body = call.json()
        val commands = listOf(body["wildcard"] as Map<String, Any?>) + (body["prizes"] as List<Map<String, Any?>>?).orEmpty()
        val posts = commands.map { command ->
            val uuid = command["uuid"] as String
            val post = newPost(store, uuid, command, call.user())
            for (name in listOf("description", "featured", "tags", "nft_minting_options")) post[name] = command[name]
            store.table("posts")[uuid] = post
            uuid
        }
        (commands.first()["nft_minting_options"] as Map<String, Any?>?)?.let { mint(store, store.table("posts").getValue(posts.first()), it) }
        store.table("lotteries")[call.param("id")] = linkedMapOf(
            "uuid" to call.param("id"), "kind" to body["kind"], "big_reveal_scheduled_time" to body["big_reveal_scheduled_time"],
            "wildcard_family_uuid" to posts.first(), "prizes" to posts.drop(1), "creator_uuid" to call.user(),
        )
        Unit
    },

    // UniversalResponse {items: [the lottery], objects: the wildcard and prize posts, with the lottery and its weights}
    Route("GET", "lotteries/{id}/", Auth.OPTIONAL) { call ->
        val lottery = store.table("lotteries")[call.param("id")] ?: throw ApiFailure(404, "not_found", "no such lottery")
        val posts = listOf(lottery["wildcard_family_uuid"] as String) + lottery["prizes"] as List<String>
        val weights = (lottery["prizes"] as List<String>).map { store.table("posts").getValue(it) }.map { prize ->
            val options = prize["nft_minting_options"] as Map<String, Any?>
            mapOf("prize_uuid" to prize["uuid"], "title" to options["title"], "editions" to options["editions"], "weight" to options["lottery_weight"],
                "description" to options["description"], "asset" to ((prize["module"] as Map<*, *>)["assets"] as List<Map<*, *>>).first()["uuid"])
        }
        val objects = store.bundle(posts, emptyList(), emptyList(), emptyList(), call.viewer).apply {
            this["lotteries"] = listOf((lottery - "prizes" - "creator_uuid") + ("weights" to weights))
        }
        mapOf("items" to listOf(call.param("id")), "refs" to null, "objects" to objects)
    },
)

@Suppress("UNCHECKED_CAST")
private fun newPost(store: StubStore, uuid: String, body: Map<String, Any?>, author: String): Obj {
    if ((body["description"] as String?) == null) throw ApiFailure(400, "bad_request", "description is required", "description")
    val module = body["module"] as Map<String, Any?>? ?: throw ApiFailure(400, "bad_request", "module is required", "module")
    val assets = (module["assets"] as List<Map<String, Any?>>?).orEmpty().map { command ->
        val asset = store.table("assets")[command["uuid"]]
        if (asset == null || asset["owner"] != author || asset["state"] != "succeeded") {
            throw ApiFailure(400, "bad_request", "asset ${command["uuid"]} is not uploaded", "module")
        }
        (asset - "owner") + command.filterKeys { it == "crop" || it == "dominant_color" || it == "video_cover_frame" }.filterValues { it != null }
    }
    if (assets.isEmpty()) throw ApiFailure(400, "bad_request", "a post needs an asset", "module")
    val now = StubStore.now()
    return linkedMapOf(
        "uuid" to uuid, "created_at" to now, "updated_at" to now, "timeline_time" to now, "profile_uuid" to author,
        "published" to (body["published"] ?: true), "gallery_span" to body["gallery_span"], "gallery_crop" to body["gallery_crop"],
        "module" to mapOf("type" to module["type"], "layout_options" to module["layout_options"], "assets" to assets, "dominant_color" to module["dominant_color"]),
        "comment_count" to 0, "attached_nft_uuid" to null, "source_post_uuid" to null, "folder_uuid" to null, "family_counters" to null,
    )
}

/**
 * NftMintingOptions {title, currency, price, editions, unlock_code, description, gifts, ...} on [post]: the first
 * time, mints the editions for the author, listed at the price; later, a new title or price changes the editions
 * the author still holds. Each gift {profile_uuid} waits for its recipient with one edition.
 */
@Suppress("UNCHECKED_CAST")
private fun mint(store: StubStore, post: Obj, options: Map<String, Any?>) {
    val author = post["profile_uuid"] as String
    val uuid = post["uuid"] as String
    if ((store.account(author)["feature_flags"] as Map<*, *>)["nft_creation"] != true) throw ApiFailure(403, "forbidden", "NFT creation is not enabled for you")
    val old = post["nft_minting_options"] as Map<String, Any?>?
    val merged = (old.orEmpty() + options.filterValues { it != null }).toMutableMap()
    (merged.remove("unlock_code") as String?)?.let { store.unlockCodes[uuid] = it; merged["code_protected"] = true }
    val currency = merged["currency"] as String? ?: "USD"
    val price = merged["price"] as Long? ?: throw ApiFailure(400, "bad_request", "price is required", "price")
    val limits = store.config["limits"] as Map<String, Any?>
    val (min, max) = if (currency == "ETH") limits["min_nft_price_eth"] to limits["max_nft_price_eth"] else limits["min_nft_price"] to limits["max_nft_price"]
    if (price < min as Long || price > max as Long) throw ApiFailure(400, "bad_price", "the price must be from $min to $max", "price")
    val pricing = pricing(currency, price)
    val title = merged["title"] as String? ?: (post["description"] as String?).orEmpty().take(40)
    val editions = store.table("nfts").values.filter { it["content_uuid"] == uuid }
    if (editions.isEmpty()) {
        val count = (merged["editions"] as Long?)?.toInt() ?: 1
        if (count < 1 || count > limits["max_nft_editions"] as Long) throw ApiFailure(400, "bad_request", "too many editions", "editions")
        for (edition in 1..count) {
            val nft = StubStore.newUuid()
            store.table("nfts")[nft] = linkedMapOf(
                "uuid" to nft, "type" to "digital", "created_at" to StubStore.now(), "content_uuid" to uuid, "creator_uuid" to author,
                "owner_uuid" to author, "repost_uuid" to null, "edition" to edition.toLong(), "title" to title, "listed" to true,
                "expiration_time" to null, "location" to null, "blockchain_hash" to null, "blockchain_url" to null,
                "blockchain_pending" to false, "token_id" to null, "pricing" to pricing,
            )
        }
    } else {
        editions.filter { it["owner_uuid"] == author }.forEach { it["title"] = title; it["pricing"] = pricing }
    }
    for (gift in (options["gifts"] as List<Map<String, Any?>>?).orEmpty()) {
        val to = profileOf(store, gift["profile_uuid"] as String? ?: throw ApiFailure(400, "bad_request", "a gift needs a profile", "gifts"))
        val nft = store.table("nfts").values.firstOrNull { it["content_uuid"] == uuid && it["owner_uuid"] == author && it["uuid"] !in store.table("gifts") }
            ?: throw ApiFailure(400, "bad_request", "no edition left to gift", "gifts")
        giveGift(store, nft, to)
    }
    merged.remove("gifts")
    // each profile newly granted early access is told of the post
    val granted = (old?.get("early_access") as List<Map<String, Any?>>?).orEmpty().map { it["profile_uuid"] }
    for (grant in (options["early_access"] as List<Map<String, Any?>>?).orEmpty().filter { it["profile_uuid"] !in granted }) {
        store.notify(profileOf(store, grant["profile_uuid"] as String), "create.post.early_access", author, uuid)
    }
    post["nft_minting_options"] = merged
    val listed = store.table("nfts").values.filter { it["content_uuid"] == uuid && it["listed"] == true }.minByOrNull { store.price(it) }
    post["nft_offer"] = linkedMapOf(
        "title" to title, "pricing" to pricing, "discounted_pricing" to null, "discount_percentage" to null,
        "edition_count" to store.table("nfts").values.count { it["content_uuid"] == uuid },
        "nft" to listed?.let { mapOf("uuid" to it["uuid"], "edition" to it["edition"]) },
    )
}

/** Pricing of [amount] in [currency], the base currency. */
fun pricing(currency: String, amount: Long): Obj = linkedMapOf(
    "USD" to if (currency == "USD") amount else 0L, "ETH" to if (currency == "ETH") amount else 0L,
    "base_currency" to currency, "net" to null, "gas" to null, "gross" to null,
)

/** Offers [nft] to [to]: it leaves the market and waits for [to] to accept or reject it. */
fun giveGift(store: StubStore, nft: Obj, to: String) {
    val from = nft["owner_uuid"] as String
    if (to == from) throw ApiFailure(400, "bad_request", "you can't gift to yourself", "profile_uuid")
    nft["listed"] = false
    store.table("gifts")[nft["uuid"] as String] = linkedMapOf("nft" to nft["uuid"], "post" to nft["content_uuid"], "from" to from, "to" to to)
    // an edition given on by a collector, not its creator, is a secondary-market gift and names its NFT
    store.notify(to, "create.post.gift", from, nft["content_uuid"] as String?, extra = if (from != nft["creator_uuid"]) mapOf("nft" to nft["uuid"]) else emptyMap())
}
