// Stand-in for the app's backend (see stubs/README.md): config, sign-in, profiles and push tokens,
// as declared in app/api ConfigApi, SessionApi, MyAccountApi, ProfileApi and PushTokenApi.
package stubs

fun accountRoutes(store: StubStore) = listOf(
    // ClientConfigPublic
    Route("GET", "config/", Auth.OPEN) { store.config },

    // form fields password, email or name (the handle), impersonate; answers Session
    Route("POST", "session/", Auth.OPEN) { call ->
        val form = call.form()
        val login = form["email"] ?: form["name"] ?: throw ApiFailure(400, "bad_request", "email or name is required", "email")
        val account = store.findAccount(login)
        if (account == null || account["password"] != form["password"]) {
            throw ApiFailure(403, "bad_login", "wrong email or password", "Wrong email or password")
        }
        val profile = account["profile"] as String
        val tfa = account["totp_secret"] != null
        // with 2FA the token only opens u/me/2fa/totp/verify/ until a code is verified
        mapOf(
            "token" to store.newSession(profile, verified = !tfa),
            "profile" to if (tfa) null else store.profileJson(profile, profile),
            "2fa_enabled" to tfa,
        )
    },

    // form field email; records the reset request
    Route("POST", "reset-password/", Auth.OPEN) { call ->
        val email = call.form()["email"].orEmpty()
        val account = store.table("accounts").values.firstOrNull { (it["email"] as String).equals(email, true) }
            ?: throw ApiFailure(404, "not_found", "no account with this email", "email")
        store.resetRequests += account["email"] as String
    },

    // OtpInput {otp_code}; a right code completes the session's sign-in
    Route("POST", "u/me/2fa/totp/verify/", Auth.PENDING) { call ->
        val session = store.sessions.getValue(call.token!!)
        val secret = store.account(session.profile)["totp_secret"] as String?
            ?: throw ApiFailure(400, "2fa_not_enabled", "two-factor authentication is not enabled")
        val code = call.json()["otp_code"] as String?
        val now = System.currentTimeMillis()
        if (code == null || (-1..1).none { StubStore.totp(secret, now + it * 30_000L) == code }) {
            throw ApiFailure(403, "bad_otp", "wrong code", "Wrong code")
        }
        session.verified = true
    },

    // ProfileResponsePublic of the signed-in profile
    Route("GET", "u/me/", Auth.USER) { call -> profileResponse(store, call.user(), call.viewer) },

    // ProfileResponsePublic; the segment is a uuid or a handle
    Route("GET", "u/{id}/", Auth.OPTIONAL) { call ->
        val profile = store.findProfile(call.params.getValue("id"))
            ?: throw ApiFailure(404, "not_found", "no such profile")
        profileResponse(store, profile["uuid"] as String, call.viewer)
    },

    // PushToken {platform, app_id, token}, kept for the signed-in profile
    Route("POST", "pushtokens/", Auth.USER) { call ->
        val body = call.json()
        if (body["platform"] !in listOf("ios", "mac", "android", "web", "tests", "other") || body["app_id"] !is String || body["token"] !is String) {
            throw ApiFailure(400, "bad_request", "platform, app_id and token are required")
        }
        store.pushTokens.getOrPut(call.user()) { LinkedHashMap() }[body["token"] as String] = body.toMutableMap()
    },
)

private fun profileResponse(store: StubStore, uuid: String, viewer: String?): Obj {
    val posts = store.timeline().filter { it["profile_uuid"] == uuid }.map { it["uuid"] as String }
    val supplements = store.bundle(posts, emptyList(), emptyList(), emptyList(), viewer)
    return linkedMapOf(
        "profile" to store.profileJson(uuid, viewer),
        "recent_posts" to supplements["posts"],
        "supplements" to supplements,
    )
}
