// Stand-in for the app's backend (see stubs/README.md): the data the stand-in server holds in memory,
// seeded from stubs/seed.json, with the app's JSON models built from it (field names as in the
// models' JsonAdapters).
package stubs

import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

typealias Obj = MutableMap<String, Any?>

@Suppress("UNCHECKED_CAST")
class StubStore(seed: Map<String, Any?>) {

    class Session(val profile: String, var verified: Boolean)

    val config = seed["config"] as Obj

    /** Objects by uuid, one table for each array of the seed: profiles, posts, nfts, folders, chats, notifications... */
    val tables: MutableMap<String, LinkedHashMap<String, Obj>> = seed.filter { (key, value) -> value is List<*> && key != "follows" && key != "likes" }
        .mapValuesTo(HashMap()) { (_, list) -> LinkedHashMap((list as List<Obj>).associateBy { (it["uuid"] ?: it["profile"]).toString() }) }

    /** follower to followee */
    val follows = (seed["follows"] as List<Obj>).map { it["follower"] as String to it["followee"] as String }.toMutableSet()

    /** profile to post or comment */
    val likes = (seed["likes"] as List<Obj>).map { it["profile"] as String to it["post"] as String }.toMutableSet()

    val sessions = HashMap<String, Session>()
    val resetRequests = mutableListOf<String>()
    val pushTokens = HashMap<String, MutableMap<String, Obj>>()

    /** profile, entity type and uuid of what it reported */
    val flags = mutableSetOf<Triple<String, String, String>>()

    /** blocker to blocked */
    val blocks = mutableSetOf<Pair<String, String>>()

    /** (chat, profile) to the last seqid the profile read, and to its mute mode */
    val chatReads = HashMap<Pair<String, String>, Int>()
    val chatMutes = HashMap<Pair<String, String>, String>()

    /** Unlock codes of the NFT families (post uuid to code), kept out of the posts that clients see. */
    val unlockCodes = HashMap<String, String>()

    fun table(name: String): LinkedHashMap<String, Obj> = tables.getOrPut(name) { LinkedHashMap() }

    fun account(profile: String): Obj = table("accounts").getValue(profile)

    /** The account whose email, or whose profile's handle, is [login] (letter case aside). */
    fun findAccount(login: String): Obj? = table("accounts").values.firstOrNull {
        (it["email"] as String?).equals(login, true) ||
            (table("profiles")[it["profile"]]?.get("handle") as String?).equals(login, true)
    }

    fun newSession(profile: String, verified: Boolean): String {
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        sessions[token] = Session(profile, verified)
        return token
    }

    /** A profile by uuid or by handle. */
    fun findProfile(idOrHandle: String): Obj? = table("profiles")[idOrHandle]
        ?: table("profiles").values.firstOrNull { (it["handle"] as String?).equals(idOrHandle, true) }

    /** ProfilePublic as [viewer] sees it: counts from the stored follows; the own profile adds its private fields. */
    fun profileJson(uuid: String, viewer: String?): Obj {
        val profile = LinkedHashMap(table("profiles").getValue(uuid))
        val followees = follows.filter { it.first == uuid }.map { nano(it.second) }
        val followers = follows.filter { it.second == uuid }.map { nano(it.first) }
        profile += mapOf(
            "followees" to followees, "followers" to followers,
            "followee_count" to followees.size, "follower_count" to followers.size,
        )
        if (viewer == uuid) {
            val account = account(uuid)
            profile += mapOf(
                "email" to account["email"], "feature_flags" to account["feature_flags"],
                "balances" to account["balances"],
                // what sign-up still asks for
                "missing_fields" to listOfNotNull(
                    "handle".takeIf { profile["handle"] == null }, "email".takeIf { account["email"] == null },
                    "password".takeIf { account["password"] == null }, "avatar".takeIf { profile["avatar"] == null && profile["avatar_skipped"] != true },
                ),
            )
        }
        return profile
    }

    /** ProfileNano */
    fun nano(uuid: String): Obj = table("profiles").getValue(uuid)
        .filterKeys { it in nanoFields }.toMutableMap()

    /** ProfileMini */
    fun mini(uuid: String): Obj = nano(uuid).apply {
        val avatar = remove("avatar") as Obj?
        val thumb = (avatar?.get("formats") as Obj?)?.get("thumb360") as Obj?
        this["avatar"] = avatar?.let { mapOf("thumb" to null, "full" to null, "color" to it["dominant_color"], "w" to (thumb?.get("width") ?: 0), "h" to (thumb?.get("height") ?: 0)) }
        keys.retainAll(setOf("uuid", "handle", "full_name", "subtitle", "avatar", "verification_level"))
    }

    /** LikeInfo of a post or comment for [viewer]. */
    fun likeInfo(uuid: String, viewer: String?): Obj = linkedMapOf("count" to likes.count { it.second == uuid }, "liked" to ((viewer to uuid) in likes))

    /**
     * Post with its like and comment counts, gift_state "pending" when an edition of it waits for [viewer] to accept it,
     * and its offer's discount when [viewer] was granted early access.
     */
    fun postJson(uuid: String, viewer: String?): Obj = LinkedHashMap(table("posts").getValue(uuid)).apply {
        this["likes"] = likeInfo(uuid, viewer)
        this["comment_count"] = table("comments").values.count { it["post_uuid"] == uuid }
        if (table("gifts").values.any { it["post"] == uuid && it["to"] == viewer }) this["gift_state"] = "pending"
        // an NFT post counts its editions; a collected edition's post carries the offer of the post it came from
        if (this["nft_offer"] != null) this["family_counters"] = familyCounters(this@StubStore, uuid)
        else (this["source_post_uuid"] as String?)?.let { this["nft_offer"] = table("posts")[it]?.get("nft_offer") }
        // a viewer granted early access on the offer's post gets the grant's discount and the offer's price less it
        discount((this["source_post_uuid"] ?: uuid) as String, viewer)?.let { percent ->
            (this["nft_offer"] as Map<*, *>?)?.let { this["nft_offer"] = it + mapOf("discount_percentage" to percent, "discounted_pricing" to discounted(it["pricing"] as Map<*, *>, percent)) }
        }
    }

    /** FolderPublic with its counts from the posts in it, their NFTs and completed purchases. */
    fun folderJson(uuid: String): Obj = LinkedHashMap(table("folders").getValue(uuid)).apply {
        val posts = table("posts").values.filter { it["folder_uuid"] == uuid }.map { it["uuid"] }
        val nfts = table("nfts").values.filter { it["content_uuid"] in posts }
        this["item_count"] = posts.size
        this["owner_count"] = nfts.map { it["owner_uuid"] }.distinct().size
        this["min_price"] = nfts.filter { it["listed"] == true }.minOfOrNull { price(it) }
        this["amount_transacted"] = purchases("done").filter { it["nft_uuid"] in nfts.map { nft -> nft["uuid"] } }.sumOf { it["price"] as Long }
    }

    /** The price of an NFT in its base currency; for [buyer], less the discount of the early access granted to it on the NFT's post. */
    fun price(nft: Obj, buyer: String? = null): Long = (discount(nft["content_uuid"] as String?, buyer)?.let { discounted(nft["pricing"] as Map<*, *>, it) }
        ?: nft["pricing"] as Map<*, *>).let { it[it["base_currency"]] as Long }

    /** The discount percentage of the early access granted to [viewer] on [post] (0 when the grant names none); null without a grant. */
    fun discount(post: String?, viewer: String?): Long? = ((table("posts")[post]?.get("nft_minting_options") as Map<*, *>?)?.get("early_access") as List<Map<*, *>>?)
        ?.firstOrNull { it["profile_uuid"] == viewer }?.let { (it["discount_percentage"] as Number? ?: 0).toLong() }

    /** Pricing of [pricing]'s amount in its base currency less [percent] percent. */
    fun discounted(pricing: Map<*, *>, percent: Long): Obj =
        (pricing["base_currency"] as String).let { pricing(it, (pricing[it] as Long) * (100 - percent) / 100) }

    fun purchases(state: String): List<Obj> = table("purchases").values.filter { it["state"] == state }

    /** Records a notification for [recipient] unless the actor is the recipient. */
    fun notify(recipient: String, event: String, actor: String, post: String? = null, comment: String? = null, extra: Map<String, Any?> = emptyMap()) {
        if (recipient == actor) return
        val uuid = newUuid()
        table("notifications")[uuid] = LinkedHashMap(linkedMapOf(
            "uuid" to uuid, "time" to now(), "recipient" to recipient, "event" to event, "actor" to actor,
            "actor_handle" to table("profiles").getValue(actor)["handle"], "post" to post, "comment" to comment, "read" to false,
            "content_owner" to post?.let { table("posts")[it]?.get("profile_uuid") },
        ) + extra)
    }

    /**
     * A purchase that a payment completes: the NFT goes to the buyer, unlisted, and the price to the
     * seller's balance (and out of the buyer's, paid with [fromBalance]).
     */
    fun completePurchase(purchase: Obj, fromBalance: Boolean) {
        val nft = table("nfts").getValue(purchase["nft_uuid"] as String)
        val price = purchase["price"] as Long
        val currency = purchase["currency"] as String
        if (fromBalance) credit(purchase["buyer_uuid"] as String, currency, -price)
        credit(nft["owner_uuid"] as String, currency, price)
        purchase["seller_uuid"] = nft["owner_uuid"]
        purchase["state"] = "done"
        nft["owner_uuid"] = purchase["buyer_uuid"]
        nft["listed"] = false
        notify(purchase["seller_uuid"] as String, "finish.nft_purchase", purchase["buyer_uuid"] as String, nft["content_uuid"] as String?)
    }

    /** Adds [amount] (negative to take) to the total and spendable balance of [profile] in [currency]. */
    fun credit(profile: String, currency: String, amount: Long) {
        val balances = account(profile)["balances"] as Obj
        for (kind in listOf("total", "spendable")) {
            val sums = balances[kind] as Obj
            sums[currency] = (sums[currency] as Long) + amount
        }
    }

    /**
     * What a test's own call does where the app's payment provider would confirm a card payment:
     * the pending purchase [purchaseUuid] completes when [paid], fails otherwise. Nothing else completes it.
     */
    @Synchronized
    fun confirmPayment(purchaseUuid: String, paid: Boolean = true) {
        val purchase = table("purchases")[purchaseUuid]?.takeIf { it["state"] == "pending" }
            ?: throw IllegalStateException("no pending purchase $purchaseUuid")
        if (paid) completePurchase(purchase, fromBalance = false) else purchase["state"] = "failed"
    }

    /** NftPublic; owned means owned by [viewer]. */
    fun nftJson(uuid: String, viewer: String?): Obj = LinkedHashMap(table("nfts").getValue(uuid)).apply {
        this["owned"] = viewer != null && this["owner_uuid"] == viewer
    }

    /** Published posts, newest first. */
    fun timeline(): List<Obj> = table("posts").values.filter { it["published"] != false }
        .sortedByDescending { (it["timeline_time"] ?: it["created_at"]) as String }

    /**
     * The objects that go with [posts] in Timeline and SupplementsPublic: the posts themselves,
     * their authors, the NFTs they offer, attach or hold, and their folders and the folders their pre-reqs name.
     */
    fun bundle(posts: List<String>, profiles: List<String>, nfts: List<String>, folders: List<String>, viewer: String?): Obj {
        val postObjs = posts.map { postJson(it, viewer) }
        val nftIds = nfts + postObjs.mapNotNull { it["attached_nft_uuid"] as String? } +
            table("nfts").values.filter { it["content_uuid"] in posts }.map { it["uuid"] as String }
        val folderIds = folders + postObjs.mapNotNull { it["folder_uuid"] as String? } +
            postObjs.flatMap { prereqFolders(it) }
        return linkedMapOf(
            "profiles" to (profiles + postObjs.map { it["profile_uuid"] as String }).distinct().map { profileJson(it, viewer) },
            "posts" to postObjs,
            "nfts" to nftIds.distinct().map { nftJson(it, viewer) },
            "folders" to folderIds.distinct().filter { it in table("folders") }.map { folderJson(it) },
            "lotteries" to emptyList<Obj>(),
        )
    }

    /** The folders that [post]'s pre-reqs name. */
    @Suppress("UNCHECKED_CAST")
    private fun prereqFolders(post: Obj): List<String> =
        ((post["nft_minting_options"] as Map<*, *>?)?.get("prereqs") as List<List<Map<String, Any?>>>?).orEmpty().flatten().mapNotNull { it["folder"] as String? }

    companion object {
        private val random = SecureRandom()

        fun newUuid(): String = java.util.UUID.randomUUID().toString()

        fun now(): String = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()

        private val nanoFields = setOf(
            "uuid", "handle", "full_name", "subtitle", "category_name", "verified", "avatar",
            "avatar_skipped", "verification_level",
        )

        /** The store as seeded from seed.json on the class path. */
        fun seeded(): StubStore = StubStore(
            Json.read(StubStore::class.java.getResource("/seed.json")!!.readText()) as Map<String, Any?>
        )

        /** RFC 6238 time-based one-time code (HMAC-SHA1, 30 s steps, 6 digits) of [secret] at [timeMillis]. */
        fun totp(secret: String, timeMillis: Long = System.currentTimeMillis()): String {
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA1")) }
            val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(timeMillis / 30_000).array())
            val offset = hash.last().toInt() and 0xf
            val code = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
            return "%06d".format(code % 1_000_000)
        }
    }
}
