/*
 * Bundles the store and chat API that chat-creation code reads from.
 */
package app.chat

import app.state2.WelneniaStore
import app.api.ChatApi

class CreateChatThunk(val store: WelneniaStore, val chatsApi: ChatApi)
