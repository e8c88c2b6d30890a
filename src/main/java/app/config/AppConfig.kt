/*
 * A process-wide holder for the client config.
 */
package app.config

import com.welnenia.apiClient.models.ClientConfigPublic

/** The client config in use, for code that has no AppState at hand; set when the store loads it. */
object AppConfig {
    /**
     * This stays null until it is first set.
     */
    var clientConfig: ClientConfigPublic? = null
}
