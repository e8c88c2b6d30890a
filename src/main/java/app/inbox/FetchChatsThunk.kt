/*
 * Holds the store and chat api that the chat fetch helpers share.
 */
package app.inbox

import app.api.ChatApi
import app.state2.WelneniaStore

class FetchChatsThunk(val store: WelneniaStore, val api: ChatApi)
