// Stand-in for the app's backend (see stubs/README.md): NFT editions, their listings, gifts, resale and purchase,
// folders, and the wallet (balance, transactions, collections), as declared in app/api NftApi, PostApi, ProfileApi
// and WalletApi. A card purchase stays pending until a test calls StubStore.confirmPayment.
package stubs

import java.time.OffsetDateTime

@Suppress("UNCHECKED_CAST")
fun nftRoutes(store: StubStore) = listOf(
    // NftResponse {nft, supplements}
    Route("GET", "nfts/{id}/", Auth.OPTIONAL) { call -> nftResponse(store, nftOf(store, call.param("id")), call.viewer) },

    // Pricing of the edition
    Route("GET", "nfts/{id}/pricing", Auth.OPTIONAL) { call -> nftOf(store, call.param("id"))["pricing"] },

    // PatchNftInput {listed}; nothing: its owner lists or unlists the edition
    Route("PATCH", "nfts/{id}/", Auth.USER) { call ->
        val nft = owned(store, call.param("id"), call.user())
        (call.json()["listed"] as Boolean?)?.let { nft["listed"] = it }
        Unit
    },

    // NFTResellRequest {price, description}; nothing: its owner lists the edition again at the price, in USD
    Route("PATCH", "nfts/{id}/resell", Auth.USER) { call ->
        val nft = owned(store, call.param("id"), call.user())
        val price = call.json()["price"] as Long? ?: throw ApiFailure(400, "bad_request", "price is required", "price")
        val limits = store.config["limits"] as Map<String, Any?>
        if (price < limits["min_nft_price"] as Long || price > limits["max_nft_price"] as Long) {
            throw ApiFailure(400, "bad_price", "the price must be from ${limits["min_nft_price"]} to ${limits["max_nft_price"]}", "price")
        }
        nft["pricing"] = pricing("USD", price)
        nft["listed"] = true
    },

    // GiftInput {nft_uuid, profile_uuid, post_uuid}; nothing: its owner offers the edition to profile_uuid, who accepts or rejects it
    Route("POST", "nfts/{id}/gift", Auth.USER) { call ->
        val nft = owned(store, call.param("id"), call.user())
        val to = call.json()["profile_uuid"] as String? ?: throw ApiFailure(400, "bad_request", "profile_uuid is required", "profile_uuid")
        giveGift(store, nft, profileOf(store, to))
    },

    // UniversalResponse {items: [the post], objects}: the recipient takes the edition offered to it
    Route("POST", "nfts/{id}/accept-gift", Auth.USER) { call -> acceptGift(store, gift(store, call.user()) { it["nft"] == call.param("id") }, call.user()) },

    // nothing: the recipient turns the edition down; it stays with the giver
    Route("POST", "nfts/{id}/reject-gift", Auth.USER) { call -> store.table("gifts").remove(gift(store, call.user()) { it["nft"] == call.param("id") }["nft"]); Unit },

    // UniversalResponse: as nfts/{id}/accept-gift, for the edition of the post offered to the caller
    Route("POST", "posts/{id}/accept-gift", Auth.USER) { call -> acceptGift(store, gift(store, call.user()) { it["post"] == call.param("id") }, call.user()) },

    // nothing: as nfts/{id}/reject-gift, for the edition of the post offered to the caller
    Route("POST", "posts/{id}/reject-gift", Auth.USER) { call -> store.table("gifts").remove(gift(store, call.user()) { it["post"] == call.param("id") }["nft"]); Unit },

    // ListedNftsResponse {cursor, listed}: the post's editions for sale, cheapest first, with their owners
    Route("GET", "posts/{id}/listed-nfts", Auth.OPTIONAL) { call ->
        val listed = editions(store, postOf(store, call.param("id"), call.viewer)).filter { it["listed"] == true }.sortedBy { store.price(it) }
        mapOf("cursor" to null, "listed" to listed.map { nft ->
            val pricing = nft["pricing"] as Map<String, Any?>
            mapOf(
                "nft_uuid" to nft["uuid"], "repost_uuid" to nft["repost_uuid"], "price" to store.price(nft), "currency" to pricing["base_currency"],
                "nft_edition" to nft["edition"], "pricing" to pricing, "locked" to store.purchases("pending").any { it["nft_uuid"] == nft["uuid"] },
                "owner" to store.mini(nft["owner_uuid"] as String),
            )
        })
    },

    // HeldNftsResponse {cursor, held}: the post's editions that collectors hold
    Route("GET", "posts/{id}/held-nfts", Auth.OPTIONAL) { call ->
        val held = editions(store, postOf(store, call.param("id"), call.viewer)).filter { it["owner_uuid"] != it["creator_uuid"] }
        mapOf("cursor" to null, "held" to held.map { nft ->
            mapOf("nft_uuid" to nft["uuid"], "nft_edition" to nft["edition"], "created_at" to nft["created_at"], "owner" to store.mini(nft["owner_uuid"] as String))
        })
    },

    // NftResponse of the post's cheapest edition for sale; 404 when none is
    Route("GET", "posts/{id}/lowest-listed-nft", Auth.OPTIONAL) { call ->
        val nft = lowestListed(store, postOf(store, call.param("id"), call.viewer)) ?: throw ApiFailure(404, "not_found", "no edition is for sale")
        nftResponse(store, nft, call.viewer)
    },

    // NiftyFamilyCountersPublic of the post's editions and their completed purchases
    Route("GET", "posts/{id}/nft-family-counters", Auth.OPTIONAL) { call -> familyCounters(store, postOf(store, call.param("id"), call.viewer)) },

    // CurrentFamilyPricing {pricing, discounted_pricing}: the cheapest edition for sale, else the post's offer; for a viewer
    // granted early access on the post, that less the grant's discount (else null)
    Route("GET", "families/{id}/pricing", Auth.OPTIONAL) { call ->
        val post = postOf(store, call.param("id"), call.viewer)
        val pricing = lowestListed(store, post)?.get("pricing") ?: (store.table("posts").getValue(post)["nft_offer"] as Map<*, *>?)?.get("pricing")
            ?: throw ApiFailure(404, "not_found", "this post offers no NFT")
        mapOf("pricing" to pricing, "discounted_pricing" to store.discount(post, call.viewer)?.let { store.discounted(pricing as Map<*, *>, it) })
    },

    // NFTPreparePurchaseRequestBody {payment_provider, price, currency, unlock_code}; CheckNFTPurchaseResponsePublic
    // {valid, error_code, error_msg, nft_uuid, prereqs_unlocked, supplements}: whether start-purchase would go through
    Route("POST", "nfts/{id}/check-purchase", Auth.USER) { call ->
        val nft = nftOf(store, call.param("id"))
        val failure = runCatching { checkPurchase(store, nft, call.json(), call.user()) }.exceptionOrNull() as ApiFailure?
        val unmet = unmetPrereqs(store, nft, call.user())
        mapOf(
            "valid" to (failure == null), "error_code" to failure?.error, "error_msg" to failure?.message, "nft_uuid" to nft["uuid"],
            "prereqs_unlocked" to (unmet == null), "unmet_post_uuids_unsupplemented" to unmet.orEmpty().mapNotNull { it["post"] },
            "unmet_folder_uuids_unsupplemented" to unmet.orEmpty().mapNotNull { it["folder"] },
            "supplements" to nftResponse(store, nft, call.viewer)["supplements"],
        )
    },

    // NFTPreparePurchaseRequestBody; PaymentInfo {purchase_uuid, live, ephemeral_key_secret, customer_id, client_secret,
    // stripe_publishable_key, merchant_display_name, merchant_country_code}. Provider "stripe" or "wallet" (card, Google
    // Pay): the purchase stays pending, the edition reserved, until StubStore.confirmPayment. "balance": paid from the
    // spendable balance in the currency, done at once; "free" for a price of 0, done at once (no card fields then).
    // A buyer granted early access on the post pays the price less the grant's discount. Errors: 403 own or unlisted or
    // reserved edition, 403 sale_not_started (before the post's sale_start_time, without early access), 403
    // nft_wrong_unlock_code, 403 unmet pre-reqs, 422 price_changed, 402 insufficient_funds
    Route("POST", "nfts/{id}/start-purchase", Auth.USER) { call ->
        val nft = nftOf(store, call.param("id"))
        val body = call.json()
        checkPurchase(store, nft, body, call.user())
        store.purchases("pending").filter { it["buyer_uuid"] == call.user() && it["nft_uuid"] == nft["uuid"] }.forEach { it["state"] = "failed" }
        val uuid = StubStore.newUuid()
        val purchase = linkedMapOf<String, Any?>(
            "uuid" to uuid, "created_at" to StubStore.now(), "nft_uuid" to nft["uuid"], "creator_uuid" to nft["creator_uuid"],
            "buyer_uuid" to call.user(), "price" to store.price(nft, call.user()), "currency" to (nft["pricing"] as Map<*, *>)["base_currency"], "state" to "pending",
        )
        store.table("purchases")[uuid] = purchase
        val card = body["payment_provider"] == "stripe" || body["payment_provider"] == "wallet"
        if (!card) store.completePurchase(purchase, fromBalance = body["payment_provider"] == "balance")
        // The card fields are random strings shaped like Stripe's test-mode values (ek_test_,
        // cus_, pi_..._secret_), and the publishable key is a fixed string, none of them issued by
        // Stripe. Unlike a backend that creates them through Stripe, no Stripe customer or payment
        // intent lies behind them, and "live" is always false.
        fun secret() = StubStore.newUuid().replace("-", "")
        mapOf(
            "purchase_uuid" to uuid, "live" to false,
            "ephemeral_key_secret" to if (card) "ek_test_${secret()}" else "", "customer_id" to if (card) "cus_${call.user().takeLast(12)}" else "",
            "client_secret" to if (card) "pi_${uuid.replace("-", "")}_secret_${secret()}" else "",
            "stripe_publishable_key" to if (card) "pk_test_stand_in" else "", "merchant_display_name" to "Stand-in backend", "merchant_country_code" to "US",
        )
    },

    // NFTPurchaseResponse {purchase {uuid, created_at, nft_uuid, creator_uuid, buyer_uuid, price, state}, supplements}, for its buyer
    Route("GET", "nft-purchases/{id}/", Auth.USER) { call ->
        val purchase = store.table("purchases")[call.param("id")]?.takeIf { it["buyer_uuid"] == call.user() }
            ?: throw ApiFailure(404, "not_found", "no such purchase")
        mapOf(
            "purchase" to purchase.filterKeys { it != "currency" && it != "seller_uuid" },
            "supplements" to nftResponse(store, store.table("nfts").getValue(purchase["nft_uuid"] as String), call.viewer)["supplements"],
        )
    },

    // FoldersResponse {objects}: the profile's folders and the profile
    Route("GET", "u/{id}/folders/", Auth.OPTIONAL) { call ->
        val profile = profileOf(store, call.param("id"))
        val folders = store.table("folders").values.filter { it["creator_uuid"] == profile }.map { it["uuid"] as String }
        mapOf("objects" to store.bundle(emptyList(), listOf(profile), emptyList(), folders, call.viewer))
    },

    // FetchFolderResponse {objects}: the folder with its counts, and its creator
    Route("GET", "folders/{id}/", Auth.OPTIONAL) { call ->
        val folder = store.table("folders")[call.param("id")] ?: throw ApiFailure(404, "not_found", "no such folder")
        mapOf("objects" to store.bundle(emptyList(), listOf(folder["creator_uuid"] as String), emptyList(), listOf(call.param("id")), call.viewer))
    },

    // FolderInput {title, description, cover}; nothing: a new uuid creates the caller's folder (title required), its creator edits it
    Route("PUT", "folders/{id}/", Auth.USER) { call ->
        val body = call.json()
        val folder = store.table("folders")[call.param("id")]
        if (folder != null && folder["creator_uuid"] != call.user()) throw ApiFailure(403, "forbidden", "this is not your folder")
        val title = (body["title"] as String?)?.trim()
        if (title != null && title.isEmpty() || folder == null && title == null) throw ApiFailure(400, "bad_request", "title is required", "title")
        val saved = folder ?: linkedMapOf<String, Any?>("uuid" to call.param("id"), "creator_uuid" to call.user(), "created_at" to StubStore.now())
            .also { store.table("folders")[call.param("id")] = it }
        title?.let { saved["title"] = it }
        for (name in listOf("description", "cover")) if (body[name] != null) saved[name] = body[name]
    },

    // UniversalResponse {items, objects}: the published posts in the folder, newest first
    Route("GET", "folders/{id}/posts/", Auth.OPTIONAL) { call ->
        if (call.param("id") !in store.table("folders")) throw ApiFailure(404, "not_found", "no such folder")
        val posts = store.timeline().filter { it["folder_uuid"] == call.param("id") }.map { it["uuid"] as String }
        mapOf("items" to posts, "refs" to null, "objects" to store.bundle(posts, emptyList(), emptyList(), listOf(call.param("id")), call.viewer))
    },

    // FolderTransactionsResponse {transactions [{time, asking_price, buyer, seller, family}]}: completed purchases of the
    // folder's editions, newest first, before/after a time (ISO 8601), at most limit (20)
    Route("GET", "folders/{id}/transactions/", Auth.OPTIONAL) { call ->
        if (call.param("id") !in store.table("folders")) throw ApiFailure(404, "not_found", "no such folder")
        fun time(name: String) = call.query[name]?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() ?: throw ApiFailure(400, "bad_request", "$name is no time", name) }
        val (before, after) = time("before") to time("after")
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        val posts = store.table("posts").values.filter { it["folder_uuid"] == call.param("id") }.associateBy { it["uuid"] }
        val sales = store.purchases("done").filter { sale ->
            val at = OffsetDateTime.parse(sale["created_at"] as String)
            store.table("nfts")[sale["nft_uuid"]]?.get("content_uuid") in posts && (before == null || at < before) && (after == null || at > after)
        }.sortedByDescending { it["created_at"] as String }.take(limit)
        mapOf("transactions" to sales.map { sale ->
            val post = posts.getValue(store.table("nfts").getValue(sale["nft_uuid"] as String)["content_uuid"])
            mapOf(
                "time" to sale["created_at"], "asking_price" to mapOf("amount" to sale["price"], "currency" to sale["currency"]),
                "buyer" to store.mini(sale["buyer_uuid"] as String), "seller" to store.mini(sale["seller_uuid"] as String),
                "family" to mapOf("uuid" to post["uuid"], "title" to ((post["nft_offer"] as Map<*, *>?)?.get("title") ?: post["description"]), "assets" to listOf(assetMini(post))),
            )
        })
    },

    // Balance {total, spendable} of the signed-in account
    Route("GET", "u/me/balance", Auth.USER) { call -> store.account(call.user())["balances"] },

    // TransactionListResponsePublic {transactions, supplements}: the completed purchases the caller made (Purchase) or
    // was paid for (Sale), newest first, with the editions and the other parties
    Route("GET", "u/me/transactions", Auth.USER) { call ->
        val sales = store.purchases("done").filter { it["buyer_uuid"] == call.user() || it["seller_uuid"] == call.user() }
            .sortedByDescending { it["created_at"] as String }
        val transactions = sales.map { sale ->
            val bought = sale["buyer_uuid"] == call.user()
            mapOf(
                "time" to sale["created_at"], "amount" to sale["price"], "currency" to sale["currency"], "type" to if (bought) "purchase" else "sale",
                "transacted_with" to sale[if (bought) "seller_uuid" else "buyer_uuid"], "nft_uuid" to sale["nft_uuid"],
            )
        }
        mapOf("transactions" to transactions, "supplements" to store.bundle(emptyList(), transactions.map { it["transacted_with"] as String },
            transactions.map { it["nft_uuid"] as String }.filter { it in store.table("nfts") }, emptyList(), call.viewer))
    },

    // PublicNFTCollection {cursor, reposts}: the editions the caller collected, a page after cursor (empty first; "EOF" after the last)
    Route("GET", "wallet/collection/", Auth.USER) { call -> collection(store, call.user(), call.query["cursor"].orEmpty()) },

    // Timeline of a post's editions: the post and its NFTs, no items
    Route("GET", "content/{id}/nfts/", Auth.OPTIONAL) { call ->
        val post = store.table("posts")[call.param("id")] ?: throw ApiFailure(404, "not_found", "no such post")
        store.bundle(listOf(call.param("id")), emptyList(), editions(store, post["uuid"] as String).map { it["uuid"] as String }, emptyList(), call.viewer)
    },

    // PublicNFTCollection: as wallet/collection/, for the profile
    Route("GET", "u/{id}/nft-mini-collection/", Auth.OPTIONAL) { call ->
        collection(store, profileOf(store, call.param("id")), call.query["cursor"].orEmpty())
    },

    // ?price (cents or wei)&currency&resale; PricingTierResponse {USD, ETH, base_currency, stripe_breakdown}: the price a
    // buyer pays in the given currency, within the config's limits for a new NFT (400 bad_price outside them), and what of
    // it goes where when paid by card: platform fees 10%, payment fees 3% and 30 cents, on a resale the creator's 10%
    // royalty, the rest to the seller
    Route("GET", "pricing-tier", Auth.USER) { call ->
        val currency = call.query["currency"] ?: "USD"
        val price = call.query["price"]?.toLongOrNull() ?: throw ApiFailure(400, "bad_request", "price is required", "price")
        val limits = store.config["limits"] as Map<String, Any?>
        val max = (if (currency == "ETH") limits["max_nft_price_eth"] else limits["max_nft_price"]) as Long
        if (call.query["resale"] != "true" && price > max) throw ApiFailure(400, "bad_price", "the price must be at most $max", "price")
        val platformFees = price / 10
        val paymentFees = if (currency == "USD") price * 3 / 100 + 30 else 0L
        val royalty = if (call.query["resale"] == "true") price / 10 else 0L
        pricing(currency, price) - "net" - "gas" - "gross" + ("stripe_breakdown" to mapOf(
            "price" to mapOf("amount" to price, "currency" to currency), "platform_fees" to platformFees, "payment_fees" to paymentFees,
            "creator_earnings" to royalty, "seller_earnings" to price - platformFees - paymentFees - royalty,
        ))
    },

    // PublicDorneRelScreenPublic {gifts [{profile_uuid}], early_access [{profile_uuid, post_uuid, discount_percentage}]}
    // of the caller's own NFT post: the gifts still waiting and the early access its minting options gave
    Route("GET", "edit-nft-screen/{id}/", Auth.USER) { call ->
        val post = store.table("posts")[call.param("id")] ?: throw ApiFailure(404, "not_found", "no such post")
        if (post["profile_uuid"] != call.user()) throw ApiFailure(403, "forbidden", "this is not your post")
        val options = post["nft_minting_options"] as Map<String, Any?>?
        mapOf(
            "gifts" to store.table("gifts").values.filter { it["post"] == post["uuid"] }.map { mapOf("profile_uuid" to it["to"]) },
            "early_access" to (options?.get("early_access") as List<*>?).orEmpty(),
        )
    },
)

private fun nftOf(store: StubStore, uuid: String): Obj = store.table("nfts")[uuid] ?: throw ApiFailure(404, "not_found", "no such NFT")

private fun owned(store: StubStore, uuid: String, profile: String): Obj = nftOf(store, uuid).also {
    if (it["owner_uuid"] != profile) throw ApiFailure(403, "forbidden", "you don't own this NFT")
    if (uuid in store.table("gifts") || store.purchases("pending").any { sale -> sale["nft_uuid"] == uuid }) throw ApiFailure(403, "nft_reserved", "this NFT is on its way to someone")
}

/** NiftyFamilyCountersPublic of [post]'s editions and their completed purchases. */
fun familyCounters(store: StubStore, post: String): Obj {
    val nfts = editions(store, post)
    val listed = nfts.filter { it["listed"] == true }
    val sales = store.purchases("done").filter { sale -> nfts.any { it["uuid"] == sale["nft_uuid"] } }.sortedBy { it["created_at"] as String }
    return linkedMapOf(
        "owner_count" to nfts.map { it["owner_uuid"] }.distinct().size,
        "collected_editions" to nfts.count { it["owner_uuid"] != it["creator_uuid"] },
        "avail_editions" to listed.size, "totalEditions" to nfts.size,
        "min_avail_price" to listed.minOfOrNull { store.price(it) },
        "min_txn_price" to sales.minOfOrNull { it["price"] as Long }, "max_txn_price" to sales.maxOfOrNull { it["price"] as Long },
        "most_recent_txn_price" to sales.lastOrNull()?.get("price"),
        "remaining_initial_editions" to nfts.count { it["owner_uuid"] == it["creator_uuid"] },
    )
}

private fun editions(store: StubStore, post: String): List<Obj> =
    store.table("nfts").values.filter { it["content_uuid"] == post }.sortedBy { it["edition"] as Long }

private fun lowestListed(store: StubStore, post: String): Obj? = editions(store, post).filter { it["listed"] == true }.minByOrNull { store.price(it) }

private fun nftResponse(store: StubStore, nft: Obj, viewer: String?): Obj =
    linkedMapOf("nft" to store.nftJson(nft["uuid"] as String, viewer), "supplements" to store.bundle(
        listOfNotNull(nft["content_uuid"] as String?).filter { it in store.table("posts") }, emptyList(), listOf(nft["uuid"] as String), emptyList(), viewer))

/** Throws the ApiFailure that a purchase of [nft] by [buyer] with [body] meets, if any. */
private fun checkPurchase(store: StubStore, nft: Obj, body: Map<String, Any?>, buyer: String) {
    val provider = body["payment_provider"] as String?
    val price = body["price"] as Long?
    if (provider !in listOf("stripe", "wallet", "balance", "free") || price == null) {
        throw ApiFailure(400, "bad_request", "payment_provider (stripe, wallet, balance, free) and price are required", "payment_provider")
    }
    if (nft["owner_uuid"] == buyer) throw ApiFailure(403, "own_nft", "you own this NFT")
    if (nft["listed"] != true) throw ApiFailure(403, "nft_not_listed", "this NFT is not for sale")
    if (store.purchases("pending").any { it["nft_uuid"] == nft["uuid"] && it["buyer_uuid"] != buyer }) throw ApiFailure(403, "nft_reserved", "someone is buying this NFT")
    val start = (store.table("posts")[nft["content_uuid"]]?.get("nft_minting_options") as Map<*, *>?)?.get("sale_start_time") as String?
    if (start != null && OffsetDateTime.now() < OffsetDateTime.parse(start) && store.discount(nft["content_uuid"] as String?, buyer) == null) {
        throw ApiFailure(403, "sale_not_started", "the sale has not started yet")
    }
    val code = store.unlockCodes[nft["content_uuid"]]
    if (code != null && body["unlock_code"] != code) throw ApiFailure(403, "nft_wrong_unlock_code", "wrong unlock code", "unlock_code")
    if (unmetPrereqs(store, nft, buyer) != null) throw ApiFailure(403, "forbidden", "NFT unlock requirements not satisfied")
    val currency = (nft["pricing"] as Map<*, *>)["base_currency"] as String
    if (price != store.price(nft, buyer) || (body["currency"] != currency && !(price == 0L && body["currency"] == "FREE"))) {
        throw ApiFailure(422, "price_changed", "the price has changed", "price")
    }
    if (provider == "free" && price != 0L) throw ApiFailure(400, "bad_request", "only a free NFT is bought with provider free", "payment_provider")
    val spendable = ((store.account(buyer)["balances"] as Map<*, *>)["spendable"] as Map<*, *>)[currency] as Long
    if (provider == "balance" && spendable < price) throw ApiFailure(402, "insufficient_funds", "your balance is too low")
}

/**
 * The pre-reqs [buyer] still lacks for [nft]'s post, or null when none are set or one group {post, folder, any_nft} is all
 * held: an edition of the post, of a post in the folder, or of any NFT the creator made.
 */
@Suppress("UNCHECKED_CAST")
private fun unmetPrereqs(store: StubStore, nft: Obj, buyer: String): List<Map<String, Any?>>? {
    val groups = (store.table("posts")[nft["content_uuid"]]?.get("nft_minting_options") as Map<*, *>?)?.get("prereqs") as List<List<Map<String, Any?>>>?
    val held = store.table("nfts").values.filter { it["owner_uuid"] == buyer }
    fun holds(item: Map<String, Any?>) = held.any { owned ->
        owned["content_uuid"] == item["post"] || (item["any_nft"] == true && owned["creator_uuid"] == nft["creator_uuid"]) ||
            (item["folder"] != null && store.table("posts")[owned["content_uuid"]]?.get("folder_uuid") == item["folder"])
    }
    return if (groups.isNullOrEmpty() || groups.any { group -> group.all(::holds) }) null else groups.flatten().filterNot(::holds)
}

private fun gift(store: StubStore, to: String, which: (Obj) -> Boolean): Obj =
    store.table("gifts").values.firstOrNull { it["to"] == to && which(it) } ?: throw ApiFailure(404, "not_found", "no such gift for you")

private fun acceptGift(store: StubStore, gift: Obj, to: String): Obj {
    store.table("gifts").remove(gift["nft"])
    val nft = store.table("nfts").getValue(gift["nft"] as String)
    nft["owner_uuid"] = to
    nft["listed"] = false
    val posts = listOfNotNull(gift["post"] as String?)
    return linkedMapOf("items" to posts, "refs" to null, "objects" to store.bundle(posts, emptyList(), listOf(nft["uuid"] as String), emptyList(), to))
}

/** AssetMini of the post's first asset. */
@Suppress("UNCHECKED_CAST")
private fun assetMini(post: Map<*, *>): Obj? {
    val asset = ((post["module"] as Map<*, *>?)?.get("assets") as List<Map<String, Any?>>?)?.firstOrNull() ?: return null
    val format = (asset["formats"] as Map<String, Map<String, Any?>>?)?.values?.firstOrNull()
    return linkedMapOf("thumb" to null, "full" to null, "color" to asset["dominant_color"], "w" to (format?.get("width") ?: 0), "h" to (format?.get("height") ?: 0))
}

/** PublicNFTCollection of the editions [profile] holds that others created, PAGE_SIZE a page. */
private fun collection(store: StubStore, profile: String, cursor: String): Obj {
    val nfts = store.table("nfts").values.filter { it["owner_uuid"] == profile && it["creator_uuid"] != profile }.sortedByDescending { it["created_at"] as String }
    val start = if (cursor.isEmpty()) 0 else nfts.indexOfFirst { it["uuid"] == cursor } + 1
    if (start == 0 && cursor.isNotEmpty()) throw ApiFailure(400, "bad_cursor", "unknown cursor")
    val page = nfts.drop(start).take(PAGE_SIZE)
    return linkedMapOf(
        "cursor" to if (start + page.size < nfts.size) page.last()["uuid"] else "EOF",
        "reposts" to page.map { nft ->
            val post = store.table("posts")[nft["content_uuid"]]
            val creator = nft["creator_uuid"] as String?
            val sale = store.purchases("done").lastOrNull { it["nft_uuid"] == nft["uuid"] }
            mapOf(
                "post_uuid" to (nft["repost_uuid"] ?: nft["content_uuid"]), "asset" to post?.let { assetMini(it) },
                "post_caption" to post?.get("description"), "source_post_uuid" to nft["content_uuid"], "nft_uuid" to nft["uuid"],
                "nft_title" to nft["title"], "nft_edition" to nft["edition"], "nft_blockchain_url" to nft["blockchain_url"], "creator_uuid" to creator,
                "creator_handle" to creator?.let { store.table("profiles")[it]?.get("handle") },
                "creator_avatar_asset" to null, "nft_created_at" to nft["created_at"],
                // the price paid; 0 in the NFT's currency for one that came as a gift
                "transaction_price" to (sale?.get("price") ?: 0L), "currency" to (sale?.get("currency") ?: (nft["pricing"] as Map<*, *>?)?.get("base_currency")),
            )
        },
    )
}
