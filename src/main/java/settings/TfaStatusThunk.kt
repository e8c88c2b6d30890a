package settings

import app.api.ProfileApi

/**
 * Holds the ProfileApi instance that is passed in at construction.
 */
class TfaStatusThunk(
    val profilesApi: ProfileApi
) {

}
