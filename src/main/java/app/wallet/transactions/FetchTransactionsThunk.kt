/*
 * Bundles the store and the profile API that the transaction fetch and its handler use.
 */
package app.wallet.transactions

import app.api.ProfileApi
import app.state2.WelneniaStore

class FetchTransactionsThunk(
    val store: WelneniaStore,
    val api: ProfileApi
)
