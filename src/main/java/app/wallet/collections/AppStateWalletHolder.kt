/*
 * Bundles the app state store and wallet API for shared use.
 */
package app.wallet.collections

import app.api.WalletApi
import app.state2.WelneniaStore as AppStateStore

class AppStateWalletHolder(
	val appStateStore: AppStateStore,
	val walletApi: WalletApi
)
