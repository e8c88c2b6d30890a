/*
 * Holds the API and store a resell uses, plus the input that describes one listing.
 */
package app.resell.ui

import app.api.NftApi
import app.state2.WelneniaStore
import app.state2.NftId

class NftResellThunk(
    val nftApi: NftApi,
    val store: WelneniaStore,
) {
    data class Input(
        val nftId: NftId,
        val amount: Long,
        val description: String,
    )
}
