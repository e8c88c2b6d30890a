package app.domain

import xh.p_2

enum class EntityType(private val value: String) {
    @p_2(name = "post") post("post"),
    @p_2(name = "board") board("board"),
    @p_2(name = "comment") comment("comment"),
    @p_2(name = "profile") profile("profile"),
    @p_2(name = "profile_link") profileLink("profile_link"),
    @p_2(name = "universe") universe("universe"),
    @p_2(name = "asset") asset("asset"),
    @p_2(name = "notification") notification("notification"),
    @p_2(name = "chatmsg") chatmsg("chatmsg");

    /**
     * toString gives wire names, so profileLink prints profile_link; post and board also appear in
     * BoardKind.
     */
    override fun toString(): String {
        return value
    }
}
