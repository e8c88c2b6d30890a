package app.account

import app.api.ProfileApi
import app.balance.FetchBalanceThunk
import app.state2.WelneniaStore

/**
 * The account fetch of the wallet and NFT screens: the logged user's balance, put into the store.
 */
class FetchAccountThunk(
    store: WelneniaStore,
    profilesApi: ProfileApi
) : FetchBalanceThunk(store, profilesApi)
