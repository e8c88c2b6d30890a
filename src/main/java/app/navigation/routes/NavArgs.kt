/*
 * The id kinds used by chat-style routes, each with the string written into the path.
 */
package app.navigation.routes

/**
 * The kind of id a NavArgType carries, with the chatArgType path value it is written as.
 */
enum class NavArgs(val value: String) {
    ARG_TYPE_CHAT_ID("chatId"),
    ARG_TYPE_OTHER_PROFILE_ID("profileId"),
}
