/*
 * Entity kinds exchanged with the API. Moshi maps each JSON name to its constant, and toString
 * returns the same string, so profileLink prints as profile_link. Constant names follow the wire
 * spelling, as with chatmsg.
 */
package app.domain

import com.squareup.moshi.Json

enum class EntityType(private val value: String) {
    @Json(name = "post") post("post"),
    @Json(name = "board") board("board"),
    @Json(name = "comment") comment("comment"),
    @Json(name = "profile") profile("profile"),
    @Json(name = "profile_link") profileLink("profile_link"),
    @Json(name = "universe") universe("universe"),
    @Json(name = "asset") asset("asset"),
    @Json(name = "notification") notification("notification"),
    @Json(name = "chatmsg") chatmsg("chatmsg");

    override fun toString(): String {
        return value
    }
}
