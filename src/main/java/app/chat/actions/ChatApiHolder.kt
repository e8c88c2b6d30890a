/*
 * Wraps a ChatApi so chat-level runners receive it by type.
 */
package app.chat.actions

import app.api.ChatApi

class ChatApiHolder(val api: ChatApi)
