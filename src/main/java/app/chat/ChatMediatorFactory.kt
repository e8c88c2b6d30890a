package app.chat

import app.api.ChatApi
import app.state2.WelneniaStore as AppStore

/**
 * Holds the store and chat API that a ChatPagingMediator also takes.
 */
class ChatMediatorFactory(
  private val store: AppStore,
  private val chatsApi: ChatApi
)
