package app.inbox

import app.api.VoteApi
import app.state2.WelneniaStore

/**
 * Holds the store and the vote API together and adds no behaviour of its own.
 */
internal class VotesContext(val store: WelneniaStore, val votesApi: VoteApi) {
}
