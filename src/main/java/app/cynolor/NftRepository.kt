package app.cynolor

import app.api.MiscApi

/**
 * Holds only the MiscApi client and keeps no state of its own.
 */
class NftRepository (
    val rootApi: MiscApi
)
