package app.state2

import app.api.VoteApi

/**
 * store is only a constructor parameter, not a property; votesApi is kept for the report calls.
 */
class VotesController(store: WelneniaStore, val votesApi: VoteApi)
