package app.cynolor

import app.api.MiscApi

/**
 * The API that trades the app's session for one the web page of an NFT accepts (see
 * ExchangeTokenThunkRun).
 */
class ExchangeTokenThunk(
    val miscApi: MiscApi
)
