package app.state2

import app.api.VoteApi

/**
 * store is only a constructor parameter, not a property; votesApi is kept.
 */
class VotesController(store: WelneniaStore, private val votesApi: VoteApi)
