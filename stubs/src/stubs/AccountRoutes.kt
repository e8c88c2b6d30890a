// Stand-in for the app's backend (see stubs/README.md): config, sign-in and sign-up, profiles, feature enrolment and
// push tokens, as declared in app/api ConfigApi, SessionApi, MyAccountApi, ProfileApi, MiscApi, FeatureApi and PushTokenApi.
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
        val account = store.table("accounts").values.firstOrNull { (it["email"] as String?).equals(email, true) }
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

    // TfaStatusResponse {two_fa_enabled} of the signed-in account
    Route("GET", "u/me/2fa/status/", Auth.USER) { call -> mapOf("two_fa_enabled" to (store.account(call.user())["totp_secret"] != null)) },

    // ProfileResponsePublic of the signed-in profile
    Route("GET", "u/me/", Auth.USER) { call -> profileResponse(store, call.user(), call.viewer) },

    // ProfileResponsePublic; the segment is a uuid or a handle
    Route("GET", "u/{id}/", Auth.OPTIONAL) { call ->
        val profile = store.findProfile(call.params.getValue("id"))
            ?: throw ApiFailure(404, "not_found", "no such profile")
        profileResponse(store, profile["uuid"] as String, call.viewer)
    },

    // ProfileInput {handle, full_name, email, password, bio, subtitle, website, category_name, tags, location_string, links,
    // favorite_profiles, featured_content, avatar, avatar_skipped, cover_assets, extras, fields}; ProfilePublic. The fields
    // named (or "*") change on the signed-in profile. Without a token it signs up: a new profile with the handle, whose token
    // comes back in the Set-Authorization-Token header; email and password follow. Handles and emails are unique
    Route("PUT", "u/me/", Auth.OPTIONAL) { call ->
        val body = call.json()
        @Suppress("UNCHECKED_CAST")
        val fields = (body["fields"] as List<String>?).orEmpty().let { if ("*" in it) body.keys - "fields" else it }
        val uuid = call.viewer ?: signUp(store, body, fields, call)
        val profile = store.table("profiles").getValue(uuid)
        val account = store.account(uuid)
        // a sign-up that fails leaves nothing behind
        try {
            for (field in fields) {
                val value = body[field]
                when (field) {
                    "handle" -> {
                        val handle = value as String?
                        // the error codes of the app's ValidationError
                        if (handle == null || handle.length < 3) throw ApiFailure(400, "too_short", "at least 3 characters", "handle")
                        if (handle.length > 30) throw ApiFailure(400, "too_long", "at most 30 characters", "handle")
                        if (!Regex("[A-Za-z0-9._]+").matches(handle)) throw ApiFailure(400, "invalid", "only letters, digits, dots or underscores", "handle")
                        if (store.findProfile(handle)?.get("uuid").let { it != null && it != uuid }) throw ApiFailure(400, "taken", "this handle is taken", "handle")
                        profile["handle"] = handle
                    }
                    "email" -> {
                        val email = (value as String?)?.trim()
                        if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiFailure(400, "invalid", "this is no email address", "email")
                        if (store.findAccount(email)?.get("profile").let { it != null && it != uuid }) throw ApiFailure(400, "taken", "this email is taken", "email")
                        account["email"] = email
                    }
                    "password" -> {
                        val password = value as String? ?: ""
                        @Suppress("UNCHECKED_CAST")
                        val limits = store.config["limits"] as Map<String, Any?>
                        if (password.length < limits["min_password_length"] as Long || password.count { it.isUpperCase() } < limits["min_password_upper_case"] as Long ||
                            password.count { it.isLowerCase() } < limits["min_password_lower_case"] as Long) {
                            throw ApiFailure(400, "too_weak", "the password is too weak", "password")
                        }
                        account["password"] = password
                    }
                    "avatar" -> {
                        profile["avatar"] = (value as Map<*, *>?)?.let { uploaded(store, it, uuid) }
                        // sign-up's last step may skip the picture: the field then comes with avatar_skipped
                        if (body["avatar_skipped"] == true) profile["avatar_skipped"] = true
                    }
                    "cover_assets" -> profile["cover_assets"] = (value as List<*>?)?.map { asset ->
                        @Suppress("UNCHECKED_CAST")
                        val known = (profile["cover_assets"] as List<Map<*, *>>?).orEmpty().firstOrNull { it["uuid"] == (asset as Map<*, *>?)?.get("uuid") }
                        known ?: uploaded(store, asset as Map<*, *>, uuid)
                    }
                    "favorite_profiles" -> profile[field] = (value as List<*>?)?.map { store.nano(profileOf(store, it as String)) }
                    "full_name", "bio", "subtitle", "website", "category_name", "tags", "location_string", "links", "extras",
                    "avatar_skipped" -> profile[field] = value
                    else -> throw ApiFailure(400, "bad_request", "unknown field $field", "fields")
                }
            }
        } catch (failure: ApiFailure) {
            if (call.viewer == null) {
                store.table("profiles").remove(uuid)
                store.table("accounts").remove(uuid)
                store.sessions.remove(call.responseHeaders.remove("Set-Authorization-Token"))
            }
            throw failure
        }
        store.profileJson(uuid, uuid)
    },

    // TransferTokenResponsePublic {token}: a new token of the signed-in profile, for another client to sign in with
    Route("POST", "session/transfer", Auth.USER) { call -> mapOf("token" to store.newSession(call.user(), verified = true)) },

    // nothing; enrolls the signed-in account into the feature ("nft": NFTs are shown and it may mint them)
    Route("POST", "enroll/{feature}", Auth.USER) { call ->
        if (call.param("feature") != "nft") throw ApiFailure(404, "not_found", "no such feature")
        @Suppress("UNCHECKED_CAST")
        (store.account(call.user())["feature_flags"] as Obj).putAll(mapOf("nft_visible" to true, "nft_creation" to true))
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
        // the posts its author marked featured, newest first
        "profile" to store.profileJson(uuid, viewer) + ("featured_content" to
            (supplements["posts"] as List<*>).filter { (it as Map<*, *>)["featured"] == true }.map { mapOf("type" to "post", "post" to it) }),
        "recent_posts" to supplements["posts"],
        "supplements" to supplements,
    )
}

/** A new profile and account for the sign-up's first step, which sets the handle; its token goes back in a header. */
private fun signUp(store: StubStore, body: Map<String, Any?>, fields: Collection<String>, call: Call): String {
    if ("handle" !in fields || body["handle"] == null) throw ApiFailure(401, "unauthorized", "sign in, or sign up with a handle first")
    val uuid = StubStore.newUuid()
    store.table("profiles")[uuid] = linkedMapOf("uuid" to uuid, "handle" to null, "verified" to false, "has_public_collected_nfts" to false, "has_public_created_nfts" to false)
    store.table("accounts")[uuid] = linkedMapOf(
        "profile" to uuid, "email" to null, "password" to null, "feature_flags" to linkedMapOf<String, Any?>(),
        "balances" to linkedMapOf("total" to linkedMapOf("USD" to 0L, "ETH" to 0L), "spendable" to linkedMapOf("USD" to 0L, "ETH" to 0L)),
    )
    call.responseHeaders["Set-Authorization-Token"] = store.newSession(uuid, verified = true)
    return uuid
}

/** The stored asset that [asset] names, which [profile] must have uploaded, with the crop the profile chose for it. */
private fun uploaded(store: StubStore, asset: Map<*, *>, profile: String): Obj {
    val stored = store.table("assets")[asset["uuid"]]
    if (stored == null || stored["owner"] != profile || stored["state"] != "succeeded") throw ApiFailure(400, "bad_request", "asset ${asset["uuid"]} is not uploaded", "avatar")
    return LinkedHashMap(stored - "owner").apply { asset["crop"]?.let { put("crop", it) } }
}
