package settings

import app.api.ProfileApi
import app.ui.common.createCallState

/**
 * Fetches whether two-factor authentication is on for the signed-in account.
 */
class TfaStatusThunk(
    val profilesApi: ProfileApi
) {
    fun run() = createCallState({ profilesApi.getTfaStatus() }, TfaStatusResponseMapper)
}
