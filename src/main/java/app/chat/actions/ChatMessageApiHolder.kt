/*
 * Wraps a ChatApi for message-level runners such as message deletion.
 */
package app.chat.actions

import app.api.ChatApi
import app.state2.WelneniaStore

class ChatMessageApiHolder(val api: ChatApi, store: WelneniaStore)
