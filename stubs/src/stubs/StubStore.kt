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
    val tables: Map<String, LinkedHashMap<String, Obj>> = seed.filter { (key, value) -> value is List<*> && key != "follows" && key != "likes" }
        .mapValues { (_, list) -> LinkedHashMap((list as List<Obj>).associateBy { (it["uuid"] ?: it["profile"]).toString() }) }

    /** follower to followee */
    val follows = (seed["follows"] as List<Obj>).map { it["follower"] as String to it["followee"] as String }.toMutableSet()

    /** profile to post */
    val likes = (seed["likes"] as List<Obj>).map { it["profile"] as String to it["post"] as String }.toMutableSet()

    val sessions = HashMap<String, Session>()
    val resetRequests = mutableListOf<String>()
    val pushTokens = HashMap<String, MutableMap<String, Obj>>()

    fun table(name: String): LinkedHashMap<String, Obj> = tables.getValue(name)

    fun account(profile: String): Obj = table("accounts").getValue(profile)

    /** The account whose email, or whose profile's handle, is [login] (letter case aside). */
    fun findAccount(login: String): Obj? = table("accounts").values.firstOrNull {
        (it["email"] as String).equals(login, true) ||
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
            )
        }
        return profile
    }

    /** ProfileNano */
    fun nano(uuid: String): Obj = table("profiles").getValue(uuid)
        .filterKeys { it in nanoFields }.toMutableMap()

    /** Post with its like count and whether [viewer] likes it. */
    fun postJson(uuid: String, viewer: String?): Obj = LinkedHashMap(table("posts").getValue(uuid)).apply {
        this["likes"] = mapOf("count" to likes.count { it.second == uuid }, "liked" to ((viewer to uuid) in likes))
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
     * their authors, the NFTs they offer, attach or hold, and their folders.
     */
    fun bundle(posts: List<String>, profiles: List<String>, nfts: List<String>, folders: List<String>, viewer: String?): Obj {
        val postObjs = posts.map { postJson(it, viewer) }
        val nftIds = nfts + postObjs.mapNotNull { it["attached_nft_uuid"] as String? } +
            table("nfts").values.filter { it["content_uuid"] in posts }.map { it["uuid"] as String }
        val folderIds = folders + postObjs.mapNotNull { it["folder_uuid"] as String? }
        return linkedMapOf(
            "profiles" to (profiles + postObjs.map { it["profile_uuid"] as String }).distinct().map { profileJson(it, viewer) },
            "posts" to postObjs,
            "nfts" to nftIds.distinct().map { nftJson(it, viewer) },
            "folders" to folderIds.distinct().mapNotNull { table("folders")[it] },
            "lotteries" to emptyList<Obj>(),
        )
    }

    companion object {
        private val random = SecureRandom()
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
