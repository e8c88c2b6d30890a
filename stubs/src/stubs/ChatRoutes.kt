// Stand-in for the app's backend (see stubs/README.md): chats and their messages, as declared in app/api ChatApi.
// A chat's peers are its members; each member has its own read mark (read votes, its own messages) and mute mode.
package stubs

/** Messages a page of a chat holds. */
const val MESSAGE_PAGE = 20

@Suppress("UNCHECKED_CAST")
fun chatRoutes(store: StubStore) = listOf(
    // ChatListResponse {chats, profiles}: the signed-in profile's chats, latest message first, and their peers
    Route("GET", "chats/", Auth.USER) { call ->
        val chats = store.table("chats").values.filter { chat -> peers(chat).any { it["profile_uuid"] == call.user() && it["state"] == "active" } }
            .map { chatJson(store, it["uuid"] as String, call.user()) }
            .sortedByDescending { ((it["latest_message"] as Map<*, *>?)?.get("sent_at") ?: "") as String }
        mapOf("chats" to chats, "profiles" to chatProfiles(store, chats, call.user()))
    },

    // ChatInput {type, add_peers, block_peers, custom_title, mute_mode, fields}; ChatResponse {chat, profiles}.
    // A new uuid creates the chat (type, add_peers with or without the caller); for a member, add_peers adds members,
    // block_peers blocks them (they can no longer write here, nor follow the caller), custom_title renames it (its
    // creator only) and mute_mode (null, "complete", "except_creator") mutes it for the caller, as fields names them
    Route("PUT", "chats/{id}/", Auth.USER) { call ->
        val body = call.json()
        val uuid = call.param("id")
        val fields = (body["fields"] as List<String>?).orEmpty()
        val chat = store.table("chats")[uuid]
        if (chat == null) {
            val type = body["type"] as String? ?: "dm"
            if (type !in listOf("dm", "room", "collectors_club")) throw ApiFailure(400, "bad_request", "unknown chat type", "type")
            val members = ((body["add_peers"] as List<String>?).orEmpty().map { profileOf(store, it) } + call.user()).distinct()
            if (members.size < 2 || (type == "dm" && members.size != 2)) throw ApiFailure(400, "bad_request", "a direct chat has two peers", "add_peers")
            store.table("chats")[uuid] = linkedMapOf(
                "uuid" to uuid, "type" to type, "creator_uuid" to call.user(), "custom_title" to body["custom_title"],
                "peers" to members.map { linkedMapOf("profile_uuid" to it, "blocked" to false, "state" to "active") }.toMutableList(),
            )
        } else {
            member(store, uuid, call.user())
            val peers = chat["peers"] as MutableList<Obj>
            for (added in (body["add_peers"] as List<String>?).orEmpty().map { profileOf(store, it) }) {
                if (chat["type"] == "dm") throw ApiFailure(400, "bad_request", "a direct chat has two peers", "add_peers")
                peers.firstOrNull { it["profile_uuid"] == added }?.set("state", "active")
                    ?: peers.add(linkedMapOf("profile_uuid" to added, "blocked" to false, "state" to "active"))
            }
            if ("block_peers" in fields) for (blocked in (body["block_peers"] as List<String>?).orEmpty().map { profileOf(store, it) }) {
                val peer = peers.firstOrNull { it["profile_uuid"] == blocked } ?: throw ApiFailure(400, "bad_request", "not a member of this chat", "block_peers")
                peer["blocked"] = true
                store.blocks += call.user() to blocked
                store.follows.remove(blocked to call.user())
            }
            if ("custom_title" in fields) {
                if (chat["creator_uuid"] != call.user()) throw ApiFailure(403, "forbidden", "only the chat's creator renames it")
                chat["custom_title"] = (body["custom_title"] as String?)?.trim()?.takeIf { it.isNotEmpty() }
            }
            if ("mute_mode" in fields) {
                val mode = body["mute_mode"] as String?
                if (mode != null && mode != "complete" && mode != "except_creator") throw ApiFailure(400, "bad_request", "unknown mute mode", "mute_mode")
                if (mode == null) store.chatMutes.remove(uuid to call.user()) else store.chatMutes[uuid to call.user()] = mode
            }
        }
        val json = chatJson(store, uuid, call.user())
        mapOf("chat" to json, "profiles" to chatProfiles(store, listOf(json), call.user()))
    },

    // FetchChatResponse {data {chat_peers_cursor}, objects}: the chat, a page of its members after peers_before
    // (a profile uuid; empty for the first page) and their profiles; the cursor is "EOF" after the last page
    Route("GET", "chats/{id}/", Auth.USER) { call ->
        val uuid = call.param("id")
        member(store, uuid, call.user())
        val chat = chatJson(store, uuid, call.user())
        val peers = (chat["peers"] as List<Obj>).sortedBy { it["profile_uuid"] as String }
        val cursor = call.query["peers_before"].orEmpty()
        val page = peers.dropWhile { cursor.isNotEmpty() && (it["profile_uuid"] as String) <= cursor }.take(PAGE_SIZE)
        chat["peers"] = page
        val next = if (page.isEmpty() || page.last() == peers.last()) "EOF" else page.last()["profile_uuid"]
        mapOf(
            "data" to mapOf("chat_peers_cursor" to next),
            "objects" to store.bundle(emptyList(), page.map { it["profile_uuid"] as String }, emptyList(), emptyList(), call.viewer)
                .apply { this["chats"] = listOf(chat) },
        )
    },

    // ChatMessageListResponse {messages}, newest first, at most 20: those before the seqid before, after the seqid
    // after, or the latest; with after and wait (seconds), it waits that long for a message after it
    Route("GET", "chats/{id}/messages/", Auth.USER) { call ->
        val uuid = call.param("id")
        member(store, uuid, call.user())
        val before = call.query["before"]?.toLongOrNull()
        val after = call.query["after"]?.toLongOrNull()
        val until = System.currentTimeMillis() + (call.query["wait"]?.toLongOrNull() ?: 0) * 1000
        // the call holds the store's lock (StubServer), which wait gives up while it waits
        while (after != null && System.currentTimeMillis() < until && messages(store, uuid).none { (it["seqid"] as Long) > after }) {
            (store as Object).wait(100)
        }
        val messages = messages(store, uuid).filter { (before == null || (it["seqid"] as Long) < before) && (after == null || (it["seqid"] as Long) > after) }
        val page = if (after != null) messages.take(MESSAGE_PAGE) else messages.takeLast(MESSAGE_PAGE)
        mapOf("messages" to page.reversed().map { messageJson(it) })
    },

    // ChatMessageInput {type, text}; ChatMessageResponse {message, profiles}: a new uuid sends the message (next seqid,
    // read by its sender, the other members notified), the sender's own message is edited
    Route("PUT", "chats/{chat}/messages/{id}/", Auth.USER) { call ->
        val uuid = call.param("chat")
        val peer = member(store, uuid, call.user())
        if (peer["blocked"] == true) throw ApiFailure(403, "blocked", "you were blocked in this chat")
        val body = call.json()
        val text = (body["text"] as String?)?.trim()
        if (text.isNullOrEmpty()) throw ApiFailure(400, "bad_request", "the message is empty", "text")
        val now = StubStore.now()
        val message = store.table("chat_messages")[call.param("id")]?.also {
            if (it["sender_uuid"] != call.user() || it["chat_uuid"] != uuid) throw ApiFailure(403, "forbidden", "this is not your message")
        } ?: linkedMapOf<String, Any?>(
            "uuid" to call.param("id"), "chat_uuid" to uuid, "seqid" to ((messages(store, uuid).lastOrNull()?.get("seqid") as Long?) ?: 0L) + 1,
            "sent_at" to now, "type" to (body["type"] ?: "text"), "sender_uuid" to call.user(),
        ).also { sent ->
            store.table("chat_messages")[call.param("id")] = sent
            store.chatReads[uuid to call.user()] = (sent["seqid"] as Long).toInt()
            for (other in peers(store.table("chats").getValue(uuid))) {
                if (other["state"] == "active" && other["profile_uuid"] != call.user()) {
                    store.notify(other["profile_uuid"] as String, "chatmsg", call.user(), extra = mapOf("chat" to uuid, "seqid" to sent["seqid"], "msg" to text))
                }
            }
        }
        message["text"] = text
        message["edited_at"] = now
        mapOf("message" to messageJson(message), "profiles" to listOf(store.profileJson(call.user(), call.viewer)))
    },

    // ChatMessageResponse {message, profiles}: the sender deletes its message, a club's creator any message there; the
    // answer is the message without its text. The chat gets a "msg_deleted" event at its next seqid, which drops the
    // message from the members' apps as they fetch new messages
    Route("DELETE", "chats/{chat}/messages/{id}/", Auth.USER) { call ->
        member(store, call.param("chat"), call.user())
        val message = store.table("chat_messages")[call.param("id")]?.takeIf { it["chat_uuid"] == call.param("chat") }
            ?: throw ApiFailure(404, "not_found", "no such message")
        val chat = store.table("chats").getValue(call.param("chat"))
        val creator = chat["type"] != "dm" && chat["creator_uuid"] == call.user()
        if (message["sender_uuid"] != call.user() && !creator) throw ApiFailure(403, "forbidden", "this is not your message")
        val seqid = (messages(store, call.param("chat")).last()["seqid"] as Long) + 1
        store.table("chat_messages").remove(call.param("id"))
        val event = java.util.UUID.randomUUID().toString()
        store.table("chat_messages")[event] = linkedMapOf("uuid" to event, "chat_uuid" to call.param("chat"), "seqid" to seqid,
            "sent_at" to StubStore.now(), "edited_at" to StubStore.now(), "type" to "event", "sender_uuid" to call.user(),
            "event" to "msg_deleted", "chat_message_seqid" to message["seqid"])
        mapOf("message" to messageJson(message) + ("text" to null), "profiles" to listOf(store.profileJson(call.user(), call.viewer)))
    },
)

@Suppress("UNCHECKED_CAST")
private fun peers(chat: Obj) = chat["peers"] as List<Obj>

/** The caller's peer entry in the chat, or 404 when the chat is unknown or the caller is no member. */
private fun member(store: StubStore, chat: String, profile: String): Obj =
    store.table("chats")[chat]?.let { peers(it) }?.firstOrNull { it["profile_uuid"] == profile && it["state"] == "active" }
        ?: throw ApiFailure(404, "not_found", "no such chat")

private fun messages(store: StubStore, chat: String): List<Obj> =
    store.table("chat_messages").values.filter { it["chat_uuid"] == chat }.sortedBy { it["seqid"] as Long }

/** ChatMessagePublic */
private fun messageJson(message: Map<String, Any?>): Obj = LinkedHashMap(message - "chat_uuid")

/** ChatPublic as [viewer] sees it: its read mark and mute mode, the latest message, the number of active members. */
private fun chatJson(store: StubStore, uuid: String, viewer: String): Obj = LinkedHashMap(store.table("chats").getValue(uuid)).apply {
    this["peers"] = peers(this).map { LinkedHashMap(it) }
    this["last_read_seqid"] = store.chatReads[uuid to viewer] ?: 0
    this["mute_mode"] = store.chatMutes[uuid to viewer]
    this["latest_message"] = messages(store, uuid).lastOrNull()?.let { messageJson(it) }
    this["active_peer_count"] = peers(this).count { it["state"] == "active" }
}

private fun chatProfiles(store: StubStore, chats: List<Obj>, viewer: String): List<Obj> =
    chats.flatMap { peers(it) }.map { it["profile_uuid"] as String }.distinct().map { store.profileJson(it, viewer) }
