/*
 * Reduces a TFA status response to its twoFaEnabled flag, usable as a function.
 */
package settings

import com.welnenia.apiClient.models.TfaStatusResponse

object TfaStatusResponseMapper : (TfaStatusResponse) -> Boolean {
    override fun invoke(response: TfaStatusResponse) = response.twoFaEnabled
}
