/*
 * Maps a transfer token response to its token, which may be null.
 */
package app.cynolor

import com.welnenia.apiClient.models.TransferTokenResponsePublic

internal object TransferTokenExtractor : (TransferTokenResponsePublic) -> String? {
    override fun invoke(response: TransferTokenResponsePublic) = response.token
}
