package app.wallet.payouts

import app.api.ProfileApi
import app.state2.WelneniaStore

/**
 * Holds the store to dispatch into and the API that lists the user's transactions, payouts among
 * them.
 */
class FetchPayoutsThunk(
    val store: WelneniaStore,
    val api: ProfileApi
)
