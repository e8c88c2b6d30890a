/*
 * Only holds a store and a chat API and defines no behavior.
 */
package app.chat

import app.api.ChatApi
import app.state2.WelneniaStore as AppStore

class FetchMessagesThunk(
  val store: AppStore,
  val chatsApi: ChatApi
)
