package app.chat

import app.api.ChatApi
import app.state2.WelneniaStore

/**
 * Holds the store and chat API that sending a message and storing the sent message use.
 */
class SendMessageThunk(val store: WelneniaStore, val chatsApi: ChatApi)
